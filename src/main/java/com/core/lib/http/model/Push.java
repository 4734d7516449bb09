/*
 * Carries one push notification as a serializable bean. type names the event with one of the
 * PUSH_TYPE codes, and the other fields hold the receiver id, title, text, room id, recall value,
 * group flag, extra string pairs and an optional embedded Message. The class has only getters,
 * setters and toString, so how each type is acted on is decided by the code that reads it.
 */
package com.core.lib.http.model;

import java.io.Serializable;
import java.util.HashMap;

public class Push implements Serializable {
    /**
     * A fixed serialVersionUID lets serialized Push objects still read back after compatible
     * changes to the class, where Java would otherwise derive a new id from the class shape.
     * Changing this number makes instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = 8184883012515927374L;

    /**
     * Values for type, distinct and running without gaps from 1 to 45. A Push built without
     * setType has type 0, which matches none of them.
     */
    public static final int PUSH_TYPE_NEW_MSG = 1;
    public static final int PUSH_TYPE_PRAISE_ME = 2;
    public static final int PUSH_TYPE_RECV_GIFT = 3;
    public static final int PUSH_TYPE_INVITE_LIVE_BROADCAST = 4;//邀请直播
    public static final int PUSH_TYPE_DYNAMIC_UPDATES = 5;//动态更新
    public static final int PUSH_TYPE_SEE_ME = 6;//看过我
    public static final int PUSH_TYPE_ADD_USER = 7;//系统推荐新用户
    public static final int PUSH_TYPE_ACCEPT = 8;
    public static final int PUSH_TYPE_REJECT = 9;
    public static final int PUSH_TYPE_USER_APPLY = 10;
    public static final int PUSH_TYPE_ROOM_TEXT_MSG = 11;//接收到房间消息
    public static final int PUSH_TYPE_ENTER_ROOM = 12;//进入房间
    public static final int PUSH_TYPE_EXIT_ROOM = 13;//退出房间
    public static final int PUSH_TYPE_CONNECTION = 14;//使用token登陆后首次网络连接成功
    public static final int PUSH_TYPE_OFFLINE_SUCCESS = 15;//直播下线推送
    public static final int PUSH_TYPE_KICK_OUT = 16;//被踢自己下线
    public static final int PUSH_TYPE_ROOM_GIFT = 17;//房主推送礼物
    public static final int PUSH_TYPE_AGREE_ADD_FRIEND = 18;//同意交友
    public static final int PUSH_TYPE_ENTER_DATING_ROOM = 19;//进入约会房
    public static final int PUSH_TYPE_ENTER_CHAT = 20;//进入私聊
    public static final int PUSH_TYPE_ENTER_MSGBOX = 21;//进入消息界面
    public static final int PUSH_TYPE_AUTH_LOVERS = 22;//认证情侣
    public static final int PUSH_TYPE_HOME_DATING_INVITE = 23;//首页约会邀请
    public static final int PUSH_TYPE_RECALL = 24;//撤回
    public static final int PUSH_TYPE_ACCEPT_AND_LIVE = 25;//主播有新的视频通话邀请
    public static final int PUSH_TYPE_RECEIVER_NEW_DYNAMIC = 26;//我关注的用户发布新的动态
    public static final int PUSH_TYPE_RECOMMEND_USER = 27;//为你推荐

    /**
     * Codes 28 to 31 and 33 to 37 both cover call invites, refusals, busy replies and cancels.
     * They are separate numbers, so a handler that checks only one set does not react to the
     * other.
     */
    public static final int PUSH_TYPE_INVITE_VIDEO_CALL = 28;//有用户邀请你视频通话
    public static final int PUSH_TYPE_REFUSE_VIDEO_CALL = 29;//有用户拒绝接收到你的视频通话
    public static final int PUSH_TYPE_BUSYNESS_REFUSE_VIDEO_CALL = 30;//忙线中拒绝
    public static final int PUSH_TYPE_CANCEL_VIDEO_CALL_BY_CALLER = 31;//取消通话

    /**
     * The system-initiated invites come in three codes: 32, plus 38 for video and 39 for voice.
     */
    public static final int PUSH_TYPE_SYSTEM_INVITE_VIDEO_CALL = 32; //官方服务号主动邀请视频通道
    public static final int PUSH_TYPE_NEW_VIDEO_CALL_INVITE = 33; //有用户邀请你视频通话
    public static final int PUSH_TYPE_NEW_VOICE_CALL_INVITE = 34; //有用户邀请你语音通话
    public static final int PUSH_TYPE_NEW_CANCEL_CALL_INVITE = 35; //取消邀请
    public static final int PUSH_TYPE_NEW_REFUSE_CALL_INVITE = 36; //拒接
    public static final int PUSH_TYPE_NEW_BUSYNESS_REFUSE_CALL_INVITE = 37; //忙线

    public static final int PUSH_TYPE_NEW_SYSTEM_VIDEO_CALL_INVITE = 38; //系统邀请视频通话
    public static final int PUSH_TYPE_NEW_SYSTEM_VOICE_CALL_INVITE = 39; //系统邀请语音通话
    public static final int PUSH_TYPE_NEW_GIVE_GIFT = 40; //收到新的礼物

    public static final int PUSH_TYPE_DYNAMIC_PRAISE = 41; //动态被点赞推送
    public static final int PUSH_TYPE_DYNAMIC_COMMENT = 42; //动态被评论推送

    public static final int PUSH_TYPE_WINNING_THE_PRIZE = 43; //转盘中奖mqtt推送

    public static final int PUSH_TYPE_ROOM_SYSTEM_PRIZES_MSG = 44; //直播间内系统中奖消息

    public static final int PUSH_TYPE_HOST_ONLINE_MSG = 45; //主播房间在线人数接收消息




    private String pushId;
    private int type;
    private long recvUserId;
    private String title;
    private String text;
    private long roomId;
    private String recall;
    /**
     * Stays false unless setGroupPush(true) is called.
     */
    private boolean groupPush = false;
    /**
     * getExt returns this same map, so changes made through it affect this Push.
     */
    private HashMap<String,String> ext;
    /**
     * May be null. toString does not print it, so a logged Push shows none of the embedded
     * message's fields.
     */
    private Message message;//push里面带有message
    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getRecvUserId() {
        return recvUserId;
    }

    public void setRecvUserId(long recvUserId) {
        this.recvUserId = recvUserId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public HashMap<String, String> getExt() {
        return ext;
    }

    public void setExt(HashMap<String, String> ext) {
        this.ext = ext;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public boolean isGroupPush() {
        return groupPush;
    }

    public void setGroupPush(boolean groupPush) {
        this.groupPush = groupPush;
    }

    public String getRecall() {
        return recall;
    }

    public void setRecall(String recall) {
        this.recall = recall;
    }

    @Override
    public String toString() {
        // Wraps every value in single quotes, including the numbers and the boolean. ext prints
        // through HashMap.toString as {key=value, ...}, or as null when it is unset.
        return "Push {" +
                "pushId='" + pushId + '\'' +
                ", type='" + type + '\'' +
                ", recvUserId='" + recvUserId + '\'' +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", roomId='" + roomId + '\'' +
                ", recall='" + recall + '\'' +
                ", groupPush='" + groupPush + '\'' +
                ", ext='" + ext + '\'' +
                '}';
    }
}
