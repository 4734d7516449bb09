/*
 * Keeps at most one loading DialogFragment that the user cannot cancel, through a singleton that
 * holds the current dialog. show reuses that dialog and only changes its text when it is still
 * added to the same fragment manager. Otherwise show dismisses the old dialog and adds a new one,
 * unless the manager has saved its state or been destroyed. The message is kept in the fragment's
 * arguments, so onCreateView applies it even when setMessage ran before the view existed.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.base.lib.logger.ILogger;

/**
 * The one loading dialog of the app: a spinner with an optional message that the user cannot
 * cancel. {@link #show} puts it on the given fragment manager, or updates the message when it is
 * already shown; {@link #dismiss()} closes it and may be called when nothing is shown.
 */
public final class LoadingDialogManager {

    private static final String TAG = "LoadingDialogManager";

    /**
     * Created eagerly and shared by every caller, so dismiss from any screen closes whichever
     * dialog is current.
     */
    private static final LoadingDialogManager INSTANCE = new LoadingDialogManager();

    private LoadingDialog dialog;

    private LoadingDialogManager() {
    }

    public static LoadingDialogManager getInstance() {
        return INSTANCE;
    }

    public void show(FragmentManager fragmentManager) {
        show(null, fragmentManager);
    }

    public void show(String message, FragmentManager fragmentManager) {
        // Comparing fragment managers means a dialog that belongs to another screen is not updated
        // in place; it is dismissed and a new one is added here instead.
        if (dialog != null && dialog.isAdded() && dialog.getFragmentManager() == fragmentManager) {
            dialog.setMessage(message);
            return;
        }
        dismiss();
        // This runs after dismiss, so an earlier dialog is closed even when no new one can be
        // shown; the dialog field then stays null.
        if (fragmentManager.isStateSaved() || fragmentManager.isDestroyed()) {
            ILogger.w("LoadingDialogManager: the screen is gone, loading not shown");
            return;
        }
        dialog = LoadingDialog.newInstance(message);
        // commitAllowingStateLoss does not throw if the manager's state is lost, whereas a plain
        // commit would.
        fragmentManager.beginTransaction().add(dialog, TAG).commitAllowingStateLoss();
    }

    public void dismiss() {
        if (dialog != null) {
            // Clearing the field means the next show always builds a new dialog instead of reusing
            // this one.
            dialog.dismissAllowingStateLoss();
            dialog = null;
        }
    }

    /**
     * The dialog itself.
     */
    public static class LoadingDialog extends DialogFragment {

        private TextView messageView;

        static LoadingDialog newInstance(String message) {
            LoadingDialog dialog = new LoadingDialog();
            Bundle args = new Bundle();
            args.putString("message", message);
            dialog.setArguments(args);
            // Back presses and touches outside do not close it; only dismiss removes it.
            dialog.setCancelable(false);
            return dialog;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.dialog_loading_manager, container, false);
            messageView = view.findViewById(R.id.tv_loading_message);
            setMessage(getArguments() != null ? getArguments().getString("message") : null);
            return view;
        }

        @Override
        public void onStart() {
            super.onStart();
            Dialog shown = getDialog();
            if (shown != null && shown.getWindow() != null) {
                // The window gets its own semi-transparent black background and the system dim is
                // set to 0, so the two do not darken the screen twice.
                shown.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
                shown.getWindow().setDimAmount(0f);
            }
        }

        void setMessage(String message) {
            // The arguments are written first so the latest message reaches onCreateView if the
            // view is not built yet; a null or empty message hides the text view.
            if (getArguments() != null) {
                getArguments().putString("message", message);
            }
            if (messageView != null) {
                messageView.setText(message);
                messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            }
        }
    }
}
