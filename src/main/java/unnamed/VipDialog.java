/*
 * newInstance stores the type. onCreateView fills the simple prompt layout with the open-VIP title
 * and a message picked by type: 0 for who liked the user, and any other value for who viewed them.
 * Cancel only dismisses; confirm dismisses, then opens VipActivity.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import android.content.Intent;

import com.core.lib.ui.activity.VipActivity;

/**
 * Tells a non-VIP user that seeing who liked them (type 0) or who viewed them (type 1) needs VIP,
 * with a button to the VIP page.
 */
public class VipDialog extends DialogFragment {
    /**
     * Argument key shared by newInstance and onCreateView.
     */
    private static final String ARG_TYPE = "type";

    public static VipDialog newInstance(int type) {
        VipDialog dialog = new VipDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_simple_prompt, container, false);
        // Read back from the arguments, so the same type applies when the dialog is recreated.
        int type = requireArguments().getInt(ARG_TYPE);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(R.string.dialog_open_vip);
        ((TextView) view.findViewById(R.id.tv_dialog_message)).setText(type == 0 ? R.string.vip_dialog_like_me : R.string.vip_dialog_see_me);
        view.findViewById(R.id.btn_dialog_cancel).setOnClickListener(v -> dismiss());
        TextView vip = view.findViewById(R.id.btn_dialog_confirm);
        // The confirm button shows the same string as the title.
        vip.setText(R.string.dialog_open_vip);
        vip.setOnClickListener(v -> {
            // Dismissed before VipActivity starts, so the dialog is gone when the user comes back.
            dismiss();
            startActivity(new Intent(requireContext(), VipActivity.class));
        });
        return view;
    }
}
