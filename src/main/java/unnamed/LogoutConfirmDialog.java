/*
 * Turns the simple prompt layout into a logout confirmation with only a title, hiding the message
 * line. Cancel only dismisses the dialog. Confirm dismisses first and then calls the public
 * listener field, which the caller assigns after creating the dialog.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * Asks before logging out; the confirm button goes to {@link #confirmListener}.
 */
public class LogoutConfirmDialog extends DialogFragment {
    /**
     * Kept in a plain field and not in the arguments, so after the fragment is recreated it is
     * null and confirm only dismisses.
     */
    public OnConfirmListener confirmListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_simple_prompt, container, false);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(R.string.logout_confirm_title);
        view.findViewById(R.id.tv_dialog_message).setVisibility(View.GONE);
        view.findViewById(R.id.btn_dialog_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_dialog_confirm).setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
        return view;
    }

    /** Told when the user confirms the logout. */
    public interface OnConfirmListener {
        void onConfirm();
    }
}
