package com.core.lib.receiver;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.base.lib.http.Api.ApiObserver;
import com.base.lib.util.EventUtils;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.StringUtils;
import com.base.lib.util.Utils;
import com.core.lib.MyApplication;
import com.core.lib.http.model.Message;
import com.core.lib.http.model.Push;
import com.core.lib.http.model.Room;
import com.core.lib.http.model.request.LoadNewsRequest;
import com.core.lib.http.model.request.RoomGetRequest;
import com.core.lib.http.model.request.SetClientIdRequest;
import com.core.lib.http.model.response.LoadNewsResponse;
import com.core.lib.http.repository.MessageRepository;
import com.core.lib.http.repository.RoomRepository;
import com.core.lib.http.repository.UserRepository;
import com.core.lib.ui.activity.HomeInviteMsgActivity;
import com.core.lib.ui.activity.HostOnlineNotifyActivity;
import com.core.lib.ui.activity.PushNotifyActivity;
import com.core.lib.ui.activity.WindowMiddleActivity;
import com.core.lib.ui.activity.WindowTopActivity;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import unnamed.PushAddFriendsEvent;
import unnamed.PushNewCommentOrPraiseEvent;
import unnamed.PushNewDynamicEvent;
import unnamed.R;
import unnamed.SeeMePushEvent;

/**
 * The push service's receiver (registered by PushRegistry and in the manifest). It keeps the
 * client id the service hands over under "receiverCid", which the login sends to the server, and
 * acts on each pushed {@link Push} (the payload is its JSON) by its type: a new message or a like
 * fetches the news as the background alarm does; visitor, friend, moment and moment comment or
 * praise pushes count for the badges and tell the screens. With the app in front the push shows
 * in its pop-up screen (the top banner, unless it is a message of the open chat; the home invite;
 * the host online) or as the room invite reminder; in the background as a notification whose tap
 * PushNotifyActivity routes, or on the lock-screen pop-up while the screen is locked.
 */
public class PushReceiver extends GTIntentService {

    private static final String CHANNEL_ID = "push";

    /** Keeps the id, and for a signed-in user tells the server, as the login does. */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        PreferencesTools.getInstance().putString("receiverCid", clientid);
        if (!StringUtils.isEmpty(PreferencesTools.getInstance().getString("token"))) {
            UserRepository.getInstance().setClientId(new SetClientIdRequest(clientid));
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        Push push = JSON.parseObject(new String(msg.getPayload(), StandardCharsets.UTF_8), Push.class);
        HashMap<String, String> ext = push.getExt() != null ? push.getExt() : new HashMap<>();
        MyApplication app = MyApplication.getInstance();
        switch (push.getType()) {
            case Push.PUSH_TYPE_NEW_MSG:
            case Push.PUSH_TYPE_PRAISE_ME:
                MessageRepository.getInstance().loadNews(new LoadNewsRequest(), new ApiObserver<LoadNewsResponse>() {
                    @Override
                    public void onNext(LoadNewsResponse response) {
                        AlarmReceiver.onNews(response);
                    }
                });
                break;
            case Push.PUSH_TYPE_SEE_ME:
                app.setSeeMeCount(ext.get("userId"), "1");
                EventUtils.getInstance().postEvent("seeMePush", new SeeMePushEvent());
                break;
            case Push.PUSH_TYPE_ADD_USER:
                app.setApplyFriendCount(ext.get("userId"), "1");
                EventUtils.getInstance().postEvent("pushAddFriends", new PushAddFriendsEvent(7, ext.get("userId")));
                break;
            case Push.PUSH_TYPE_AGREE_ADD_FRIEND:
                EventUtils.getInstance().postEvent("pushAddFriends", new PushAddFriendsEvent(18, ext.get("userId")));
                break;
            case Push.PUSH_TYPE_RECEIVER_NEW_DYNAMIC:
                app.setDynamicCount(ext.get("dynamicId"), ext.get("icon"));
                EventUtils.getInstance().postEvent("pushNewDynamic", new PushNewDynamicEvent());
                break;
            case Push.PUSH_TYPE_DYNAMIC_PRAISE:
            case Push.PUSH_TYPE_DYNAMIC_COMMENT:
                // the moments feed's header shows the last one's icon
                app.setDynamicCommentOrPraiseCount(ext.get("dynamicId"), ext.get("icon"));
                EventUtils.getInstance().postEvent("newCommentOrPraisePush", new PushNewCommentOrPraiseEvent());
                break;
            default:
                break;
        }
        boolean banner = isBanner(push);
        String from = notifyFrom(push.getType());
        if (PreferencesTools.getInstance().getBoolean("isRunningForeground", false)) {
            Message message = push.getMessage();
            if (banner && !(message != null && String.valueOf(message.getSendUserId())
                    .equals(PreferencesTools.getInstance().getString("currentChatId")))) {
                popup(context, WindowTopActivity.class, push);
            } else if (push.getType() == Push.PUSH_TYPE_HOME_DATING_INVITE) {
                popup(context, HomeInviteMsgActivity.class, push);
            } else if (push.getType() == Push.PUSH_TYPE_HOST_ONLINE_MSG) {
                popup(context, HostOnlineNotifyActivity.class, push);
            } else if (push.getType() == Push.PUSH_TYPE_INVITE_LIVE_BROADCAST || push.getType() == Push.PUSH_TYPE_ACCEPT_AND_LIVE) {
                RoomRepository.getInstance().get(new RoomGetRequest(push.getRoomId()), new ApiObserver<Room>() {
                    @Override
                    public void onNext(Room room) {
                        EventUtils.getInstance().postEvent("appInsideInviteRemind", room);
                    }
                });
            }
        } else if (banner && ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked()) {
            popup(context, WindowMiddleActivity.class, push);
        } else if (from != null) {
            notify(context, push, ext, from);
        }
    }

    /** The pushes the top banner routes (and the lock-screen pop-up). */
    private static boolean isBanner(Push push) {
        switch (push.getType()) {
            case Push.PUSH_TYPE_NEW_MSG:
            case Push.PUSH_TYPE_SEE_ME:
            case Push.PUSH_TYPE_ENTER_DATING_ROOM:
            case Push.PUSH_TYPE_ENTER_CHAT:
            case Push.PUSH_TYPE_ENTER_MSGBOX:
            case Push.PUSH_TYPE_RECALL:
            case Push.PUSH_TYPE_RECEIVER_NEW_DYNAMIC:
                return true;
            default:
                return false;
        }
    }

    /** The route of PushNotifyActivity for a push's notification; null for a push it has none for. */
    private static String notifyFrom(int type) {
        switch (type) {
            case Push.PUSH_TYPE_NEW_MSG:
            case Push.PUSH_TYPE_ENTER_CHAT:
                return "PushToChatActivity";
            case Push.PUSH_TYPE_ENTER_DATING_ROOM:
                return "PushToDatingRoomActivity";
            case Push.PUSH_TYPE_ENTER_MSGBOX:
                return "PushToPrivateMsgFragment";
            case Push.PUSH_TYPE_RECALL:
                return "PushToRecommendFragment";
            case Push.PUSH_TYPE_RECEIVER_NEW_DYNAMIC:
                return "PushToShowNewDynamic";
            case Push.PUSH_TYPE_HOME_DATING_INVITE:
                return "PushToHomeInviteMsgActivity";
            case Push.PUSH_TYPE_INVITE_LIVE_BROADCAST:
            case Push.PUSH_TYPE_ACCEPT_AND_LIVE:
                return "PushToShowDatingInvite";
            case Push.PUSH_TYPE_NEW_VIDEO_CALL_INVITE:
                return "PushToNewVideoCall";
            case Push.PUSH_TYPE_NEW_VOICE_CALL_INVITE:
                return "PushToNewVoiceCall";
            case Push.PUSH_TYPE_NEW_SYSTEM_VIDEO_CALL_INVITE:
                return "PushToNewSystemVideoCall";
            case Push.PUSH_TYPE_NEW_SYSTEM_VOICE_CALL_INVITE:
                return "PushToNewSystemVoiceCall";
            default:
                return null;
        }
    }

    /** Opens the pop-up screen with the push, or hands the push to it when it is in front already. */
    private static void popup(Context context, Class<? extends Activity> screen, Push push) {
        if (screen.isInstance(Utils.getResumedActivity())) {
            context.sendBroadcast(new Intent("com.core.lbs.windowInfo").setPackage(context.getPackageName())
                    .putExtra("pushMsg", push));
        } else {
            context.startActivity(new Intent(context, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("pushMsg", push));
        }
    }

    /** A notification whose tap opens PushNotifyActivity with the route and the extras it reads. */
    private static void notify(Context context, Push push, HashMap<String, String> ext, String from) {
        Message message = push.getMessage();
        String userId = message != null ? String.valueOf(message.getSendUserId()) : ext.get("userId");
        String name = message != null ? message.getSendUserName() : ext.get("nickName");
        String icon = message != null ? message.getSendUserIcon() : ext.get("icon");
        Intent intent = new Intent(context, PushNotifyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("from", from)
                .putExtra("recall", push.getRecall())
                .putExtra("groupPush", String.valueOf(push.isGroupPush()))
                .putExtra("recvUserId", String.valueOf(push.getRecvUserId()))
                .putExtra("sendUid", userId).putExtra("sendName", name).putExtra("sendUserIcon", icon)
                .putExtra("userId", userId).putExtra("nickName", name).putExtra("icon", icon)
                .putExtra("roomId", String.valueOf(push.getRoomId()))
                .putExtra("roomType", ext.get("roomType")).putExtra("roomName", ext.get("roomName"))
                .putExtra("userRole", ext.get("userRole"));
        int id = String.valueOf(push.getPushId()).hashCode();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(push.getTitle())
                .setContentText(message != null ? message.getContent() : push.getText())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
    }
}
