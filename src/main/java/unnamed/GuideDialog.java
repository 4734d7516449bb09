/*
 * Shows a one-button prompt whose title and message are the left-swipe or right-swipe hint, chosen
 * by a boolean argument. newInstance stores the flag in the fragment arguments so it survives the
 * fragment being recreated, and onCreateView reads it back. The shared prompt layout's cancel
 * button is hidden, and the relabelled confirm button only dismisses the dialog.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * First-time hint on the recommendation deck: swiping left passes, swiping right likes.
 */
public class GuideDialog extends DialogFragment {
    private static final String ARG_LEFT = "left";

    /** @param left true for the left-swipe hint, false for the right-swipe one */
    public static GuideDialog newInstance(boolean left) {
        GuideDialog dialog = new GuideDialog();
        Bundle args = new Bundle();
        args.putBoolean(ARG_LEFT, left);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_simple_prompt, container, false);
        // requireArguments throws when the dialog was built without newInstance, because no
        // arguments were set.
        boolean left = requireArguments().getBoolean(ARG_LEFT);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(left ? R.string.guide_swipe_left_title : R.string.guide_swipe_right_title);
        ((TextView) view.findViewById(R.id.tv_dialog_message)).setText(left ? R.string.guide_swipe_left_message : R.string.guide_swipe_right_message);
        view.findViewById(R.id.btn_dialog_cancel).setVisibility(View.GONE);
        TextView confirm = view.findViewById(R.id.btn_dialog_confirm);
        confirm.setText(R.string.dialog_got_it);
        confirm.setOnClickListener(v -> dismiss());
        return view;
    }
}
