/*
 * Builds a match prompt from the simple prompt layout, with every value passed as newInstance
 * arguments so it survives recreation. onCreateView reads the arguments back. The title switches
 * to the live variant, the message shows the match degree, and the avatar and chat button depend
 * on whether a user was given. Both buttons dismiss the dialog; chat also opens the chat screen
 * with the user's nickname, medium icon and guid.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.base.lib.util.ImgUtils;
import com.core.lib.http.model.AppRoomInfo;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.ui.activity.DatingPluginRouter;

/**
 * Shown on a mutual like: the other user's avatar and the match degree, with a button to start
 * chatting and one to go on. A user who is live in a room is marked so.
 */
public class MatchDialog extends DialogFragment {
    private static final String ARG_USER = "user";
    private static final String ARG_LIVE = "isShowVideoLive";
    private static final String ARG_ROOM = "appRoom";
    private static final String ARG_DEGREE = "matchDegree";

    /**
     * isShowVideoLive is an int flag where 1 means live; appRoom only has to be non-null, and
     * nothing here reads what it contains.
     */
    public static MatchDialog newInstance(BaseUserView user, int isShowVideoLive, AppRoomInfo appRoom, int matchDegree) {
        MatchDialog dialog = new MatchDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARG_USER, user);
        args.putInt(ARG_LIVE, isShowVideoLive);
        args.putSerializable(ARG_ROOM, appRoom);
        args.putInt(ARG_DEGREE, matchDegree);
        dialog.setArguments(args);
        return dialog;
    }

    public void show(FragmentManager manager) {
        // The class's simple name is the fragment tag.
        show(manager, MatchDialog.class.getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_simple_prompt, container, false);
        Bundle args = requireArguments();
        BaseUserView user = (BaseUserView) args.getSerializable(ARG_USER);
        // Live needs the flag to equal 1 and a room to be present; flag 1 with a null room shows
        // the plain title.
        boolean live = args.getInt(ARG_LIVE) == 1 && args.getSerializable(ARG_ROOM) != null;
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(
                getString(live ? R.string.match_title_live : R.string.match_title));
        ((TextView) view.findViewById(R.id.tv_dialog_message)).setText(getString(R.string.match_degree_format, args.getInt(ARG_DEGREE)));
        ImageView avatar = view.findViewById(R.id.iv_dialog_image);
        TextView chat = view.findViewById(R.id.btn_dialog_confirm);
        chat.setText(R.string.match_chat);
        // With no user, the avatar keeps the visibility set in the layout and the chat button only
        // closes the dialog.
        if (user != null) {
            avatar.setVisibility(View.VISIBLE);
            ImgUtils.loadCircle(requireContext(), user.getIconUrlMiddle(), avatar);
            chat.setOnClickListener(v -> {
                dismiss();
                // Dismisses before routing, and the lambda captures the user read from the
                // arguments when the view was built.
                DatingPluginRouter.ChatActivity(user.getNickName(), user.getIconUrlMiddle(), user.getGuid());
            });
        } else {
            chat.setOnClickListener(v -> dismiss());
        }
        TextView later = view.findViewById(R.id.btn_dialog_cancel);
        later.setText(R.string.match_continue);
        later.setOnClickListener(v -> dismiss());
        return view;
    }
}
