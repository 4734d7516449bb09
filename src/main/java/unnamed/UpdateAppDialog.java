/*
 * A factory stores the download address in the arguments and makes the dialog non-cancelable. The
 * view reuses the simple prompt layout with the cancel button hidden, so the update button is the
 * only action. It opens the address with an ACTION_VIEW intent and leaves the dialog up.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;

/**
 * Forced update: cannot be dismissed; its button opens the new version's download address.
 */
public class UpdateAppDialog extends DialogFragment {
    /**
     * Argument key under which newInstance stores the address and the click handler reads it back.
     */
    private static final String ARG_URL = "url";
    /** Set by the caller once the dialog was shown. */
    public boolean shown;

    public static UpdateAppDialog newInstance(String url) {
        UpdateAppDialog dialog = new UpdateAppDialog();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        dialog.setArguments(args);
        // Not cancelable, so the back key and taps outside do not close it.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_simple_prompt, container, false);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(R.string.update_app_title);
        ((TextView) view.findViewById(R.id.tv_dialog_message)).setText(R.string.update_app_message);
        // With cancel hidden, the layout offers no way to close the dialog.
        view.findViewById(R.id.btn_dialog_cancel).setVisibility(View.GONE);
        TextView update = view.findViewById(R.id.btn_dialog_confirm);
        update.setText(R.string.update_app_now);
        // The address is read from the arguments at tap time. The dialog is not dismissed, so it
        // is still there when the user comes back.
        update.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(requireArguments().getString(ARG_URL)))));
        return view;
    }
}
