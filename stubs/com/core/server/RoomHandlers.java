package com.core.server;

import com.alibaba.fastjson.JSONObject;
import com.core.lib.http.model.Push;
import com.core.server.ServerState.Channel;
import com.core.server.ServerState.Msg;
import com.core.server.ServerState.RoomRec;
import com.core.server.ServerState.User;
import com.core.server.StandInServer.ApiError;
import com.core.server.StandInServer.Req;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * The stand-in's dating rooms (room/) and one-to-one calls (one/), as RoomService and
 * RoomRepository use them. A call to a one-to-one host costs the host's price per started minute
 * in diamonds (the host earns it); calling someone else takes a match or VIP, a star host takes
 * noble VIP. A guest on a room's microphone pays the dating price per minute to the room's host.
 */
final class RoomHandlers {

    static final int VIP_NEEDED = 1304;

    static final int NOBLE_NEEDED = 1308;

    /** extendType of a video and of a voice invitation message. */
    static final int VIDEO_INVITE = 2;

    static final int VOICE_INVITE = 4;

    /** type of a voice call's channel, as the app sends it (8 video). */
    static final int VOICE_CALL = 9;

    private RoomHandlers() {
    }

    static void register(StandInServer server) {
        server.on("room/create", r -> {
            User me = r.me();
            if (r.state.appRoom(me) != null) {
                throw new ApiError(0, "你已经有一个房间了");
            }
            RoomRec room = new RoomRec();
            room.id = r.state.id();
            room.type = r.num("type");
            room.name = r.str("roomName").isEmpty() ? me.nickName + "的房间" : r.str("roomName");
            room.password = r.str("password");
            room.host = me.guid;
            room.members.add(me.guid);
            r.state.rooms.put(room.id, room);
            r.state.hostOnline(me);
            return String.valueOf(room.id);
        });
        server.on("room/list", r -> {
            User me = r.me();
            List<JSONObject> list = new ArrayList<>();
            for (RoomRec room : r.state.rooms.values()) {
                if (!r.state.users.get(room.host).blocked.contains(me.guid)) {
                    list.add(r.state.room(room));
                }
            }
            return r.page(list);
        });
        server.on("room/get", r -> {
            r.me();
            return r.state.room(room(r));
        });
        server.on("room/login", r -> {
            User me = r.me();
            RoomRec room = room(r);
            PeopleHandlers.notBlocked(me, r.state.users.get(room.host));
            if (!room.password.isEmpty() && !room.password.equals(r.str("password"))) {
                throw new ApiError(0, "房间密码错误");
            }
            room.members.add(me.guid);
            room.beats.put(me.guid, System.currentTimeMillis());
            return "进入房间成功";
        });
        server.on("room/logout", r -> {
            leave(r.state, room(r), r.me());
            return "";
        });
        server.on("room/forceOutRoom", r -> {
            RoomRec room = hosted(r);
            leave(r.state, room, r.user("userId"));
            return "已请出房间";
        });
        server.on("room/forceOffline", r -> {
            RoomRec room = hosted(r);
            room.onMic.remove(r.user("userId").guid);
            return "已下麦";
        });
        server.on("room/invite", r -> invite(r, hosted(r), r.user("userId"), Push.PUSH_TYPE_INVITE_LIVE_BROADCAST));
        server.on("room/sendInvite", r -> {
            User me = r.me();
            for (RoomRec room : r.state.rooms.values()) {
                if (room.host == me.guid) {
                    return invite(r, room, r.user("userId"), Push.PUSH_TYPE_HOME_DATING_INVITE);
                }
            }
            throw new ApiError(0, "请先创建房间");
        });
        server.on("room/acceptInvite", r -> {
            User me = r.me();
            User host = r.user("guid");
            for (RoomRec room : r.state.rooms.values()) {
                if (room.host == host.guid && room.invited.remove(me.guid)) {
                    room.members.add(me.guid);
                    room.onMic.add(me.guid);
                    room.beats.put(me.guid, System.currentTimeMillis());
                    JSONObject o = new JSONObject();
                    o.put("roomId", room.id);
                    o.put("roomType", room.type);
                    o.put("roomName", room.name);
                    return o;
                }
            }
            throw new ApiError(0, "邀请已失效");
        });
        server.on("room/refuseVideoInvite", r -> {
            User me = r.me();
            User host = r.user("userId");
            for (RoomRec room : r.state.rooms.values()) {
                if (room.host == host.guid && room.invited.remove(me.guid)) {
                    r.state.newMessage(me, host, 1, "拒绝了你的约会邀请");
                }
            }
            return "";
        });
        server.on("room/request", r -> {
            User me = r.me();
            RoomRec room = room(r);
            if (room.host == me.guid || room.onMic.contains(me.guid)) {
                throw new ApiError(0, "你已经在麦上了");
            }
            room.requests.add(me.guid);
            return "申请已发送";
        });
        server.on("room/videoLogin", r -> {
            User me = r.me();
            RoomRec room = room(r);
            if (room.host != me.guid && !room.invited.remove(me.guid)) {
                room.requests.add(me.guid);
                throw new ApiError(0, "请等待主持人邀请上麦");
            }
            room.members.add(me.guid);
            room.onMic.add(me.guid);
            room.beats.put(me.guid, System.currentTimeMillis());
            return "上麦成功";
        });
        server.on("room/videoLogout", r -> {
            room(r).onMic.remove(r.me().guid);
            return "";
        });
        server.on("room/sendRoomText", r -> {
            User me = r.me();
            RoomRec room = room(r);
            if (!room.members.contains(me.guid)) {
                throw new ApiError(0, "请先进入房间");
            }
            JSONObject text = new JSONObject();
            text.put("userId", me.guid);
            text.put("nickName", me.nickName);
            text.put("content", r.str("content"));
            room.texts.add(text);
            return "";
        });
        server.on("room/heartBeat", r -> {
            // Both room/heartBeat methods share the path; the client reads what it needs.
            User me = r.me();
            RoomRec room = room(r);
            roomBeat(r.state, room, me);
            JSONObject o = new JSONObject();
            o.put("diamondNum", me.diamonds);
            return o;
        });
        server.on("room/userList", r -> views(r, room(r).members));
        server.on("room/userActive", r -> views(r, room(r).onMic));
        server.on("room/userActiveList", r -> {
            JSONObject o = new JSONObject();
            List<JSONObject> list = views(r, room(r).onMic);
            o.put("list", list);
            o.put("count", list.size());
            return o;
        });
        server.on("room/requestList", r -> views(r, hosted(r).requests));
        server.on("room/connectionHost", r -> {
            User me = r.me();
            List<JSONObject> list = new ArrayList<>();
            for (User user : r.state.users.values()) {
                if (user != me && user.oneToOneStatus == 1 && r.state.isOnline(user)
                        && user.status != PeopleHandlers.DO_NOT_DISTURB) {
                    list.add(r.state.view(user, me));
                }
            }
            JSONObject o = new JSONObject();
            o.put("list", list);
            o.put("count", list.size());
            return o;
        });

        // ---- one-to-one calls ----
        server.on("one/createChannel", r -> {
            User me = r.me();
            User callee = r.user("userId");
            if (callee == me) {
                throw new ApiError(0, "不能呼叫自己");
            }
            PeopleHandlers.notBlocked(me, callee);
            if (callee.status == PeopleHandlers.DO_NOT_DISTURB) {
                throw new ApiError(0, "对方开启了免打扰");
            }
            if (callee.hostStar > 0 && !(me.noble && r.state.isVip(me))) {
                throw new ApiError(NOBLE_NEEDED, "明星主播仅对贵族开放");
            }
            if (callee.oneToOneStatus != 1 && !me.friends.contains(callee.guid) && !r.state.isVip(me)) {
                throw new ApiError(VIP_NEEDED, "互相喜欢或开通VIP后才能通话");
            }
            boolean voice = r.num("type") == VOICE_CALL;
            Channel channel = new Channel();
            channel.id = r.state.id();
            channel.caller = me.guid;
            channel.callee = callee.guid;
            channel.type = r.num("type");
            channel.price = callee.oneToOneStatus == 1 ? (voice ? callee.voicePrice : callee.videoPrice) : 0;
            if (me.diamonds < channel.price) {
                throw new ApiError(MoneyHandlers.DIAMONDS_SHORT, "钻石余额不足，请先充值");
            }
            r.state.channels.put(channel.id, channel);
            Msg invite = r.state.newMessage(me, callee, 1, voice ? "邀请你语音通话" : "邀请你视频通话");
            invite.extendType = voice ? VOICE_INVITE : VIDEO_INVITE;
            invite.roomId = channel.id;
            r.state.push(callee, voice ? Push.PUSH_TYPE_NEW_VOICE_CALL_INVITE : Push.PUSH_TYPE_NEW_VIDEO_CALL_INVITE, me, invite.content)
                    .put("roomId", channel.id);
            return String.valueOf(channel.id);
        });
        server.on("one/joinChannel", r -> {
            User me = r.me();
            Channel channel = channel(r);
            if (me.guid != channel.callee && me.guid != channel.caller) {
                throw new ApiError(0, "无权加入该通话");
            }
            if (me.guid == channel.callee && !channel.joined) {
                channel.joined = true;
                chargeMinute(r.state, channel);
            }
            JSONObject o = new JSONObject();
            o.put("token", UUID.randomUUID().toString().replace("-", ""));
            return o;
        });
        server.on("one/heartBeat", r -> {
            User me = r.me();
            Channel channel = channel(r);
            if (channel.joined) {
                while (System.currentTimeMillis() - channel.lastCharge >= 60_000L) {
                    chargeMinute(r.state, channel);
                }
            }
            JSONObject o = new JSONObject();
            o.put("diamondNum", r.state.users.get(channel.caller).diamonds);
            return o;
        });
        server.on("one/leaveChannel", r -> {
            r.me();
            channel(r).closed = true;
            return "";
        });
        server.on("one/refuse", r -> {
            User me = r.me();
            User caller = r.user("userId");
            for (Channel channel : r.state.channels.values()) {
                if (channel.caller == caller.guid && channel.callee == me.guid && !channel.closed) {
                    channel.closed = true;
                }
            }
            r.state.newMessage(me, caller, 1, "对方拒绝了你的通话邀请");
            return "";
        });
    }

    /** Charges the caller one minute; a short balance ends the call. */
    private static void chargeMinute(ServerState state, Channel channel) {
        channel.lastCharge = channel.lastCharge == 0 ? System.currentTimeMillis() : channel.lastCharge + 60_000L;
        if (channel.price > 0 && !MoneyHandlers.charge(state, state.users.get(channel.caller),
                state.users.get(channel.callee), channel.price, "一对一通话 1分钟")) {
            channel.closed = true;
            throw new ApiError(MoneyHandlers.DIAMONDS_SHORT, "钻石余额不足，通话已结束");
        }
    }

    /** A guest on the microphone pays the dating price for each started minute. */
    private static void roomBeat(ServerState state, RoomRec room, User me) {
        long now = System.currentTimeMillis();
        Long last = room.beats.get(me.guid);
        room.beats.put(me.guid, last == null ? now : last);
        if (!room.onMic.contains(me.guid) || room.host == me.guid || me.gender != 0) {
            room.beats.put(me.guid, now);
            return;
        }
        int price = state.config.getIntValue("maleGuestDatingPricePer");
        while (now - room.beats.get(me.guid) >= 60_000L) {
            if (!MoneyHandlers.charge(state, me, state.users.get(room.host), price, "约会房间 1分钟")) {
                room.onMic.remove(me.guid);
                throw new ApiError(MoneyHandlers.DIAMONDS_SHORT, "钻石余额不足，已自动下麦");
            }
            room.beats.put(me.guid, room.beats.get(me.guid) + 60_000L);
        }
    }

    private static String invite(Req r, RoomRec room, User user, int pushType) {
        User me = r.me();
        PeopleHandlers.notBlocked(me, user);
        room.invited.add(user.guid);
        Msg msg = r.state.newMessage(me, user, 1, "邀请你进入约会房间：" + room.name);
        // extendType stays 0: the chat reads a room invite as text (2 and 4 are call invites)
        msg.roomId = room.id;
        r.state.push(user, pushType, me, msg.content).put("roomId", room.id);
        return "邀请已发送";
    }

    private static void leave(ServerState state, RoomRec room, User user) {
        room.members.remove(user.guid);
        room.onMic.remove(user.guid);
        room.beats.remove(user.guid);
        if (room.host == user.guid) {
            state.rooms.remove(room.id);
        }
    }

    private static RoomRec room(Req r) {
        RoomRec room = r.state.rooms.get(r.id("roomId"));
        if (room == null) {
            throw new ApiError(0, "房间不存在或已关闭");
        }
        return room;
    }

    private static RoomRec hosted(Req r) {
        RoomRec room = room(r);
        if (room.host != r.me().guid) {
            throw new ApiError(0, "只有主持人可以这样做");
        }
        return room;
    }

    private static Channel channel(Req r) {
        Channel channel = r.state.channels.get(r.id("roomId"));
        if (channel == null || channel.closed) {
            throw new ApiError(0, "通话已结束");
        }
        return channel;
    }

    private static List<JSONObject> views(Req r, Collection<Long> ids) {
        User me = r.me();
        List<JSONObject> list = new ArrayList<>();
        for (long id : ids) {
            list.add(r.state.view(r.state.users.get(id), me));
        }
        return list;
    }
}
