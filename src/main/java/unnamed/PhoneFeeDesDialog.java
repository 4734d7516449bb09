/*
 * Shows the phone-credit reward rules in the shared simple prompt layout with a single confirm
 * button, and tells the caller when the dialog goes away.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * Rules of the phone-credit reward; the callback hears when it closes.
 */
public class PhoneFeeDesDialog extends DialogFragment {
    private DialogCallback callback;

    public static PhoneFeeDesDialog newInstance(DialogCallback callback) {
        PhoneFeeDesDialog dialog = new PhoneFeeDesDialog();
        dialog.callback = callback;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_simple_prompt, container, false);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(R.string.phone_fee_des_title);
        ((TextView) view.findViewById(R.id.tv_dialog_message)).setText(R.string.phone_fee_des_message);
        // The cancel button is hidden, so the one remaining button just closes the dialog.
        view.findViewById(R.id.btn_dialog_cancel).setVisibility(View.GONE);
        TextView confirm = view.findViewById(R.id.btn_dialog_confirm);
        confirm.setText(R.string.dialog_got_it);
        confirm.setOnClickListener(v -> dismiss());
        return view;
    }

    /**
     * Runs however the dialog closes, whether by the button, a back press or a tap outside, so the
     * callback hears every close.
     */
    @Override
    public void onDismiss(android.content.DialogInterface dialog) {
        super.onDismiss(dialog);
        // Skipped when newInstance was given null as the callback.
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
