/*
 * Each send path builds a Msg through ServerState.newMessage once its checks pass. The plain paths
 * return the message JSON; the New variants wrap it with code 1 and the sender's remaining stamps.
 * Delivery works by polling: loadNews returns the caller's messages with ids above newsCursor,
 * then moves the cursor to the highest id returned.
 */
package com.core.server;

import com.alibaba.fastjson.JSONObject;
import com.core.server.ServerState.Msg;
import com.core.server.ServerState.User;
import com.core.server.StandInServer.ApiError;
import com.core.server.StandInServer.Req;
import com.core.server.StandInServer.Upload;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in's chat requests (message/): text, media, gift and Q&amp;A messages to another
 * user, which that user then receives by polling (loadNews), and read marks. Between friends
 * (matches) chatting is free; otherwise, unless the sender is VIP, each text costs a stamp, at
 * most {@link #UNANSWERED_LIMIT} may wait for an answer, and pictures and voice are not allowed.
 */
final class MessageHandlers {

    static final int VIP_NEEDED = 1303;

    static final int STAMPS_SHORT = 1306;

    static final int UNANSWERED_LIMIT = 3;

    private MessageHandlers() {
    }

    static void register(StandInServer server) {
        server.on("message/sendText", r -> r.state.message(sendText(r)));
        server.on("message/sendTextNew", r -> messageData(r, sendText(r)));
        server.on("message/sendMedia", r -> r.state.message(sendMedia(r)));
        server.on("message/sendMediaNew", r -> messageData(r, sendMedia(r)));
        server.on("message/sendQAAnswer", r -> {
            User me = r.me();
            User to = r.user("userId");
            PeopleHandlers.notBlocked(me, to);
            if (r.str("content").isEmpty()) {
                throw new ApiError(0, "请选择回答");
            }
            Msg msg = r.state.newMessage(me, to, 1, r.str("content"));
            msg.msgTag = r.str("msgTag");
            return r.state.message(msg);
        });
        server.on("message/sendGift", r -> {
            User me = r.me();
            User to = r.user("userId");
            PeopleHandlers.notBlocked(me, to);
            JSONObject gift = MoneyHandlers.giveGift(r.state, me, to, r.str("giftId"), r.num("count"));
            Msg msg = r.state.newMessage(me, to, 5, gift.getString("name") + " x" + Math.max(r.num("count"), 1));
            msg.giftId = gift.getString("giftId");
            msg.url = gift.getString("giftUrl");
            msg.msgTag = r.str("msgTag");
            return r.state.message(msg);
        });
        server.on("message/loadNews", r -> {
            User me = r.me();
            List<JSONObject> list = new ArrayList<>();
            long last = me.newsCursor;
            for (Msg msg : r.state.messages) {
                if (msg.to == me.guid && msg.id > me.newsCursor && !me.blocked.contains(msg.from)) {
                    list.add(r.state.message(msg));
                    last = Math.max(last, msg.id);
                }
            }
            // the footprint bubble: the users I visited who are in a room now
            int inRooms = 0;
            User latest = null;
            for (User visited : PeopleHandlers.visitors(r.state, me, false)) {
                if (r.state.appRoom(visited) != null) {
                    inRooms++;
                    latest = latest == null ? visited : latest;
                }
            }
            me.newsCursor = last;
            JSONObject o = new JSONObject();
            o.put("listMsg", list);
            o.put("lastMsgId", String.valueOf(last));
            o.put("delay", r.state.config.getIntValue("heartbeatTime"));
            o.put("footPrintUserCount", inRooms);
            if (latest != null) {
                o.put("footPrintUserName", latest.nickName);
                o.put("footPrintIconUrl", latest.icon);
            }
            return o;
        });
        server.on("message/receive", r -> {
            User me = r.me();
            long id = Long.parseLong(r.str("msgId").isEmpty() ? "0" : r.str("msgId"));
            for (Msg msg : r.state.messages) {
                if (msg.id == id && msg.to == me.guid) {
                    msg.received = true;
                    return "";
                }
            }
            throw new ApiError(0, "消息不存在");
        });
        server.on("message/read", r -> {
            User me = r.me();
            markRead(r.state, me, r.user("userId").guid);
            return "";
        });
        server.on("message/batchRead", r -> {
            User me = r.me();
            for (Object id : r.body.getJSONArray("userIds")) {
                markRead(r.state, me, ((Number) id).longValue());
            }
            return "";
        });
        server.on("message/getOnlineByUserIds", r -> {
            r.me();
            List<JSONObject> list = new ArrayList<>();
            for (Object id : r.body.getJSONArray("userIds")) {
                User user = r.state.users.get(((Number) id).longValue());
                if (user != null) {
                    JSONObject o = new JSONObject();
                    o.put("userId", user.guid);
                    o.put("isOnline", r.state.isOnline(user) ? 1 : 0);
                    list.add(o);
                }
            }
            return list;
        });
        server.on("message/vipCustomerClick", r -> {
            User me = r.me();
            User service = r.state.users.get(r.state.config.getLongValue("vipCustomerId"));
            if (service == null || service == me) {
                throw new ApiError(0, "暂无客服");
            }
            Msg msg = r.state.newMessage(service, me, 1, "您好，我是客服" + service.nickName + "，有什么可以帮您？");
            return r.state.message(msg);
        });
    }

    private static Msg sendText(Req r) {
        User me = r.me();
        User to = r.user("userId");
        if (r.str("content").isEmpty()) {
            throw new ApiError(0, "消息不能为空");
        }
        allow(r.state, me, to, false);
        Msg msg = r.state.newMessage(me, to, 1, r.str("content"));
        msg.msgTag = r.str("msgTag");
        return msg;
    }

    private static Msg sendMedia(Req r) {
        User me = r.me();
        User to = r.user("userId");
        Upload file = r.files.get("file");
        if (file == null || file.bytes.length == 0) {
            throw new ApiError(0, "文件为空");
        }
        allow(r.state, me, to, true);
        boolean picture = r.num("type") == 1;
        Msg msg = r.state.newMessage(me, to, picture ? 3 : 2, picture ? "[图片]" : "[语音]");
        msg.url = r.store(file);
        msg.audioSeconds = picture ? 0 : r.num("audioSecond");
        msg.msgTag = r.str("msgTag");
        return msg;
    }

    /** Applies the chat rules of the class comment; takes the stamp a text costs. */
    private static void allow(ServerState state, User me, User to, boolean media) {
        if (to == me) {
            throw new ApiError(0, "不能给自己发消息");
        }
        PeopleHandlers.notBlocked(me, to);
        if (me.friends.contains(to.guid) || state.isVip(me)) {
            return;
        }
        if (media) {
            throw new ApiError(VIP_NEEDED, "互相喜欢后才能发送图片和语音，开通VIP可直接发送");
        }
        // Counts the sender's messages to this user since the other user's last reply, because
        // each reply resets the count to 0. Three unanswered texts therefore block the fourth. The
        // stamp is taken only after every check has passed.
        int waiting = 0;
        for (Msg msg : state.messages) {
            if (msg.from == me.guid && msg.to == to.guid) {
                waiting++;
            } else if (msg.from == to.guid && msg.to == me.guid) {
                waiting = 0;
            }
        }
        if (waiting >= UNANSWERED_LIMIT) {
            throw new ApiError(VIP_NEEDED, "对方回复前最多发送" + UNANSWERED_LIMIT + "条消息，开通VIP可继续聊天");
        }
        if (me.stamps < 1) {
            throw new ApiError(STAMPS_SHORT, "邮票不足，无法发送消息");
        }
        me.stamps--;
        state.record(me, "stamp", "给" + to.nickName + "发消息", 1, to.guid);
    }

    private static JSONObject messageData(Req r, Msg msg) {
        JSONObject o = new JSONObject();
        o.put("code", 1);
        o.put("message", r.state.message(msg));
        o.put("rose", r.me().stamps);
        return o;
    }

    private static void markRead(ServerState state, User me, long from) {
        for (Msg msg : state.messages) {
            if (msg.from == from && msg.to == me.guid) {
                msg.read = true;
            }
        }
    }
}
