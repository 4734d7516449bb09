/*
 * Uses the shared simple prompt layout with its own title and message: cancel closes the dialog,
 * and confirm closes it and opens the phone certification screen.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import android.content.Intent;

import com.core.lib.ui.activity.PhoneCertificationActivity;

/**
 * Asks a VIP user who has not verified a phone number to do it now.
 */
public class PhoneVerifyDialog extends DialogFragment {

    /**
     * Takes no arguments, so there is nothing to restore when the system rebuilds the dialog.
     */
    public static PhoneVerifyDialog newInstance() {
        return new PhoneVerifyDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_simple_prompt, container, false);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(R.string.phone_verify_title);
        ((TextView) view.findViewById(R.id.tv_dialog_message)).setText(R.string.phone_verify_message);
        // The cancel button keeps its label from the layout; only its action is set here.
        view.findViewById(R.id.btn_dialog_cancel).setOnClickListener(v -> dismiss());
        TextView confirm = view.findViewById(R.id.btn_dialog_confirm);
        confirm.setText(R.string.phone_verify_go);
        // The dialog is dismissed before the certification screen starts, so it is gone when the
        // user comes back.
        confirm.setOnClickListener(v -> {
            dismiss();
            startActivity(new Intent(requireContext(), PhoneCertificationActivity.class));
        });
        return view;
    }
}
