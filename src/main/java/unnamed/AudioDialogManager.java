package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The dialog shown while a voice message is recorded. The record button builds the dialog and its
 * views on each recording and fills these fields; this class switches the dialog between
 * "recording" and "release to cancel" and closes it.
 */
public class AudioDialogManager {

    public Context context;
    public Dialog dialog;
    public ImageView iconView;
    public ImageView voiceView;
    public LinearLayout voiceLayout;
    public LinearLayout.LayoutParams voiceParams;
    public TextView labelView;
    public TextView timeView;
    /** Height in pixels of one step of the voice level. */
    public int voiceMinHeight;
    /** Width in pixels of the voice level bar. */
    public int voiceWidth;

    public AudioDialogManager(Context context) {
        this.context = context;
    }

    /** Shows the microphone with the voice level and the "slide up to cancel" hint. */
    public void showRecording() {
        if (dialog != null && dialog.isShowing()) {
            iconView.setVisibility(View.VISIBLE);
            voiceLayout.setVisibility(View.VISIBLE);
            labelView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.recorder_icon);
            labelView.setText(R.string.str_recorder_slide_cancel);
        }
    }

    /** Shows that releasing now cancels the message. */
    public void showWantToCancel() {
        if (dialog != null && dialog.isShowing()) {
            iconView.setVisibility(View.VISIBLE);
            voiceLayout.setVisibility(View.GONE);
            labelView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.recorder_cancel_icon);
            labelView.setText(R.string.str_recorder_want_cancel);
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
