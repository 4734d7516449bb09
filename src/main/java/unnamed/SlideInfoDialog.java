/*
 * Shows the server's swipe note from a SlideInfo in the shared simple prompt layout, without its
 * title. Cancel only closes the dialog; the confirm button, relabelled as the VIP offer, closes it
 * and opens the VIP page. Only the description text is carried, through the fragment arguments.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import android.content.Intent;

import com.core.lib.http.model.SlideInfo;
import com.core.lib.ui.activity.VipActivity;

/**
 * The server's note after a swipe (for example that today's swipes are used up), with a way to
 * the VIP page.
 */
public class SlideInfoDialog extends DialogFragment {
    private static final String ARG_DESC = "slideDesc";

    public static SlideInfoDialog newInstance(SlideInfo slideInfo) {
        SlideInfoDialog dialog = new SlideInfoDialog();
        Bundle args = new Bundle();
        // slideInfo must not be null. Keeping the text in the arguments bundle lets it be read
        // again if the fragment is recreated.
        args.putString(ARG_DESC, slideInfo.getSlideDesc());
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_simple_prompt, container, false);
        // GONE rather than INVISIBLE, so the empty title takes no space above the message.
        view.findViewById(R.id.tv_dialog_title).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_dialog_message)).setText(requireArguments().getString(ARG_DESC));
        view.findViewById(R.id.btn_dialog_cancel).setOnClickListener(v -> dismiss());
        TextView vip = view.findViewById(R.id.btn_dialog_confirm);
        vip.setText(R.string.dialog_open_vip);
        vip.setOnClickListener(v -> {
            dismiss();
            startActivity(new Intent(requireContext(), VipActivity.class));
        });
        return view;
    }
}
