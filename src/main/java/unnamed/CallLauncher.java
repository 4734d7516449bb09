package unnamed;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.base.lib.logger.ILogger;
import com.core.lib.ui.activity.DatingPluginRouter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Opens the call plugin's screen for an incoming call invite, through
 * {@link DatingPluginRouter#receivedNewCallInvite} (which asks for the plugin download when it is
 * missing) on the FragmentActivity in front. An invite that arrives while no FragmentActivity is in
 * front (the app in the background, or a plain Activity such as the notification's
 * PushNotifyActivity in front) waits until one comes to the front; a waiting invite expires after
 * {@link #INVITE_TIMEOUT_MS}.
 */
public class CallLauncher {

    public static final long INVITE_TIMEOUT_MS = 60 * 1000L;

    private static final List<Invite> pendingInvites = new ArrayList<>();

    /**
     * One incoming call invite.
     */
    public static final class Invite {
        public final long roomId;
        public final int roomType;
        public final long userId;
        public final String userName;
        public final String userIcon;
        public final int inviteType;
        public final Serializable data;
        public final long time;

        Invite(long roomId, int roomType, long userId, String userName, String userIcon, int inviteType, Serializable data) {
            this.roomId = roomId;
            this.roomType = roomType;
            this.userId = userId;
            this.userName = userName;
            this.userIcon = userIcon;
            this.inviteType = inviteType;
            this.data = data;
            this.time = System.currentTimeMillis();
        }
    }

    /**
     * An invite from a push, with its call channel.
     *
     * @param roomType   8 video, 9 voice
     * @param inviteType 1 a user's invite, 2 a system invite
     */
    public static void showCallInvite(long roomId, int roomType, long userId, String userName, String userIcon, int inviteType) {
        show(new Invite(roomId, roomType, userId, userName, userIcon, inviteType, null));
    }

    /**
     * An invite from a message, with no channel yet. The message id and the sender go with it, so
     * that the message is marked answered when the call is joined.
     */
    public static void showCallInvite(int roomType, long userId, String userName, String userIcon, int inviteType, String msgId) {
        HashMap<String, String> data = new HashMap<>();
        data.put("msgId", msgId);
        data.put("remoteUid", String.valueOf(userId));
        show(new Invite(0L, roomType, userId, userName, userIcon, inviteType, data));
    }

    private static synchronized void show(Invite invite) {
        Activity front = CallStateManager.getInstance().getResumedActivity();
        if (!(front instanceof FragmentActivity)) {
            if (ILogger.DEBUG) {
                ILogger.d("CallLauncher invite from " + invite.userId + " waits for a FragmentActivity in front");
            }
            pendingInvites.add(invite);
            return;
        }
        launch(invite, front);
    }

    public static synchronized List<Invite> getPendingInvites() {
        dropExpired();
        return new ArrayList<>(pendingInvites);
    }

    /**
     * Opens the latest waiting invite; older ones are dropped.
     */
    public static synchronized void showPendingInvites() {
        dropExpired();
        if (pendingInvites.isEmpty()) {
            return;
        }
        Invite latest = pendingInvites.get(pendingInvites.size() - 1);
        pendingInvites.clear();
        launch(latest, CallStateManager.getInstance().getResumedActivity());
    }

    /**
     * An activity came to the front: a waiting invite opens on it when it is a FragmentActivity.
     */
    public static synchronized void onResumed(Activity activity) {
        if (activity instanceof FragmentActivity) {
            showPendingInvites();
        }
    }

    /**
     * The app came to the front: expired invites are dropped.
     */
    public static synchronized void onForeground() {
        dropExpired();
    }

    private static void dropExpired() {
        long now = System.currentTimeMillis();
        for (int i = pendingInvites.size() - 1; i >= 0; i--) {
            if (now - pendingInvites.get(i).time > INVITE_TIMEOUT_MS) {
                pendingInvites.remove(i);
            }
        }
    }

    private static void launch(Invite invite, Activity front) {
        FragmentManager fragmentManager = front instanceof FragmentActivity
                ? ((FragmentActivity) front).getSupportFragmentManager() : null;
        DatingPluginRouter.receivedNewCallInvite(invite.roomId, invite.roomType, invite.userId, invite.userName,
                invite.userIcon, invite.inviteType, invite.data, fragmentManager);
    }
}
