/*
 * newInstance puts the guide type and the other user into the arguments. onCreateView reads them
 * back to fill the shared simple prompt layout: that user's round avatar when given, and a title
 * and message chosen by type. Cancel just dismisses. Confirm dismisses, then for type 0 posts
 * ShowUploadImgEvent under "showMyInfoUploadImg", and for any other type opens
 * PerfectUserInfoActivity.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import android.content.Intent;
import android.widget.ImageView;

import com.base.lib.util.EventUtils;
import com.base.lib.util.ImgUtils;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.ui.activity.PerfectUserInfoActivity;

/**
 * Nudges the user to improve the profile after someone showed interest: type 0 asks for a photo
 * (the "me" page offers the upload), type 1 for the profile details.
 */
public class UploadInfoGuideDialog extends DialogFragment {
    private static final String ARG_TYPE = "type";
    private static final String ARG_USER = "user";

    public static UploadInfoGuideDialog newInstance(int type, BaseUserView targetUser) {
        UploadInfoGuideDialog dialog = new UploadInfoGuideDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        // The user may be null; the dialog then loads no avatar.
        args.putSerializable(ARG_USER, targetUser);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_simple_prompt, container, false);
        // Any type other than 0 is handled like 1 in the title, the message and the confirm
        // branch.
        int type = requireArguments().getInt(ARG_TYPE);
        BaseUserView user = (BaseUserView) requireArguments().getSerializable(ARG_USER);
        ImageView avatar = view.findViewById(R.id.iv_dialog_image);
        // Without a user the avatar view keeps the visibility the layout gives it.
        if (user != null) {
            avatar.setVisibility(View.VISIBLE);
            ImgUtils.loadCircle(requireContext(), user.getIconUrlMiddle(), avatar);
        }
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(type == 0 ? R.string.upload_guide_image_title : R.string.upload_guide_info_title);
        ((TextView) view.findViewById(R.id.tv_dialog_message)).setText(type == 0 ? R.string.upload_guide_image_message : R.string.upload_guide_info_message);
        view.findViewById(R.id.btn_dialog_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_dialog_confirm).setOnClickListener(v -> {
            // Dismisses first, then acts, so the prompt is gone before the event is handled or the
            // next screen opens.
            dismiss();
            if (type == 0) {
                // Type 0 opens no screen itself; it posts an event for the "me" page to start the
                // upload.
                EventUtils.getInstance().postEvent("showMyInfoUploadImg", new ShowUploadImgEvent());
            } else {
                startActivity(new Intent(requireContext(), PerfectUserInfoActivity.class));
            }
        });
        return view;
    }
}
