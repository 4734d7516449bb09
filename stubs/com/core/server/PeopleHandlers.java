package com.core.server;

import com.alibaba.fastjson.JSONObject;
import com.core.lib.http.model.Push;
import com.core.server.ServerState.User;
import com.core.server.StandInServer.ApiError;
import com.core.server.StandInServer.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The stand-in's people and contact requests (recommend/, contact/): the recommended list
 * filtered by the user's match settings, profiles and visits, likes (a like answered by a like
 * is a match), friend requests (a request answered by a request makes friends), blocks and
 * reports.
 */
final class PeopleHandlers {

    /** The code of a like between two users who already like each other. */
    static final int ALREADY_MATCHED = 1207;

    /** LikeResponse state of a like that made a match (双方喜欢配对成功). */
    static final int MATCHED = 2;

    /** extendType of a like message: to the liked user (赞我的), and the liker's own copy (我赞过的). */
    static final int LIKED_ME = 22;

    static final int I_LIKED = 21;

    /** extendType of a question message (ChatAdapter offers its qaContent answers). */
    static final int QUESTION = 9;

    /** The code of a request to or from a user who blocked the other. */
    static final int BLOCKED = 1103;

    /** userType of the service account (config vipCustomerId), never recommended. */
    static final int SERVICE_ACCOUNT = 9;

    /** Status of a user who does not want to be disturbed (SettingActivity). */
    static final int DO_NOT_DISTURB = 3;

    private PeopleHandlers() {
    }

    static void register(StandInServer server) {
        // ---- recommend ----
        server.on("recommend/recommendList", r -> views(r, r.page(candidates(r.state, r.me()))));
        server.on("recommend/recommendUser", r -> {
            User me = r.me();
            List<User> candidates = candidates(r.state, me);
            if (candidates.isEmpty()) {
                return null;
            }
            User user = candidates.get(0);
            JSONObject o = new JSONObject();
            o.put("userBase", r.state.userBase(user));
            o.put("appRoom", r.state.appRoom(user));
            return o;
        });
        server.on("recommend/recommendOneToOneUserList", r -> hostPage(r, false));
        server.on("recommend/starAppearanceList", r -> hostPage(r, true));
        server.on("recommend/info", r -> {
            User me = r.me();
            User user = r.user("guid");
            r.state.visit(me, user);
            return r.state.detail(user, me);
        });
        server.on("recommend/lookMeUserList", r -> {
            User me = r.me();
            List<JSONObject> list = new ArrayList<>();
            for (User user : visitors(r.state, me, true)) {
                list.add(r.state.wrap("baseUser", user, me));
            }
            return r.page(list);
        });
        server.on("recommend/footPrintUserList", r -> {
            User me = r.me();
            List<JSONObject> list = new ArrayList<>();
            for (User user : visitors(r.state, me, false)) {
                JSONObject o = r.state.wrap("baseUserView", user, me);
                JSONObject room = r.state.appRoom(user);
                if (room != null) {
                    o.put("roomId", room.get("roomId"));
                    o.put("roomType", room.get("roomType"));
                    o.put("roomName", room.get("roomName"));
                }
                list.add(o);
            }
            return list;
        });

        // ---- contact ----
        server.on("contact/like", r -> {
            User me = r.me();
            User user = r.user("guid", "userId");
            notBlocked(me, user);
            if (me.friends.contains(user.guid)) {
                throw new ApiError(ALREADY_MATCHED, "你们已经互相喜欢了");
            }
            boolean match = r.state.like(me, user);
            r.state.push(user, Push.PUSH_TYPE_PRAISE_ME, me, "喜欢了你");
            JSONObject o = new JSONObject();
            o.put("state", match ? MATCHED : 0);
            o.put("userView", r.state.view(user, me));
            o.put("matchDegree", matchDegree(me, user));
            o.put("appRoom", r.state.appRoom(user));
            if (match) {
                ServerState.Msg msg = r.state.newMessage(me, user, 1, "我们互相喜欢啦，开始聊天吧");
                o.put("message", r.state.message(msg));
                question(r.state, user, me);
            } else {
                JSONObject message = r.state.message(likeMessage(r.state, me, user));
                message.put("extendType", I_LIKED);
                o.put("message", message);
            }
            return o;
        });
        server.on("contact/leftSlide", r -> {
            User me = r.me();
            User user = r.user("guid");
            me.disliked.add(user.guid);
            me.liked.remove(user.guid);
            JSONObject o = new JSONObject();
            boolean more = !candidates(r.state, me).isEmpty();
            o.put("isSwipeEnabled", more ? 1 : 0);
            o.put("slideDesc", more ? "" : "今天的推荐已经看完了，去完善资料吧");
            return o;
        });
        server.on("contact/listLikeMe", r -> {
            User me = r.me();
            List<JSONObject> list = new ArrayList<>();
            for (User user : r.state.users.values()) {
                if (user.liked.contains(me.guid) && !me.blocked.contains(user.guid)) {
                    list.add(r.state.wrap("baseUser", user, me));
                }
            }
            return r.page(list);
        });
        server.on("contact/request", r -> {
            User me = r.me();
            User user = r.user("userId", "guid");
            notBlocked(me, user);
            if (me.friends.contains(user.guid)) {
                return "你们已经是好友了";
            }
            if (me.requestsToMe.containsKey(user.guid)) {
                r.state.befriend(me, user);
                r.state.newMessage(me, user, 1, "我已通过你的好友申请，现在可以聊天了");
                r.state.push(user, Push.PUSH_TYPE_AGREE_ADD_FRIEND, me, "通过了你的好友申请");
                return "已添加为好友";
            }
            user.requestsToMe.put(me.guid, System.currentTimeMillis());
            r.state.push(user, Push.PUSH_TYPE_ADD_USER, me, "申请加你为好友");
            return "好友申请已发送";
        });
        server.on("contact/access", r -> {
            User me = r.me();
            User user = r.user("userId", "guid");
            r.state.visit(me, user);
            return "";
        });
        server.on("contact/accessList", r -> {
            User me = r.me();
            List<JSONObject> list = new ArrayList<>();
            for (User user : visitors(r.state, me, true)) {
                list.add(r.state.view(user, me));
            }
            JSONObject o = new JSONObject();
            o.put("list", r.page(list));
            o.put("count", list.size());
            return o;
        });
        server.on("contact/listToMe", r -> {
            User me = r.me();
            List<JSONObject> list = new ArrayList<>();
            for (long id : me.requestsToMe.keySet()) {
                list.add(r.state.wrap("baseUser", r.state.users.get(id), me));
            }
            return r.page(list);
        });
        server.on("contact/listOfMe", r -> {
            User me = r.me();
            List<JSONObject> list = new ArrayList<>();
            for (User user : r.state.users.values()) {
                if (user.requestsToMe.containsKey(me.guid)) {
                    list.add(r.state.wrap("baseUser", user, me));
                }
            }
            return r.page(list);
        });
        server.on("contact/friendList", r -> {
            JSONObject o = new JSONObject();
            o.put("friendList", friends(r));
            return o;
        });
        server.on("contact/contactList", r -> r.page(friends(r)));
        server.on("contact/delete", r -> {
            User me = r.me();
            User user = r.user("userId", "guid");
            me.friends.remove(user.guid);
            user.friends.remove(me.guid);
            me.liked.remove(user.guid);
            return "已删除";
        });
        server.on("contact/friendShip", r -> {
            User me = r.me();
            User user = r.user("userId", "guid");
            JSONObject o = new JSONObject();
            int state = user == me ? 4 : me.friends.contains(user.guid) ? 3
                    : me.liked.contains(user.guid) ? 2 : user.liked.contains(me.guid) ? 1 : 0;
            o.put("state", state);
            o.put("isOnline", r.state.isOnline(user) ? 1 : 0);
            o.put("oneToOneStatus", user.oneToOneStatus);
            o.put("appRoom", r.state.appRoom(user));
            o.put("isBlock", me.blocked.contains(user.guid) ? 1 : 0);
            // The other user's VIP and type, which the chat's permission check reads.
            o.put("sendUserVIP", r.state.isVip(user) ? 1 : 0);
            o.put("remoteUserType", user.userType);
            // The star host's id (the app shows its call entry when this is the chat's user).
            o.put("hostStar", user.hostStar > 0 ? user.guid : 0);
            return o;
        });
        server.on("contact/block", r -> {
            User me = r.me();
            User user = r.user("guid", "userId");
            if (user == me) {
                throw new ApiError(0, "不能拉黑自己");
            }
            me.blocked.add(user.guid);
            return "已拉黑";
        });
        server.on("contact/unblock", r -> {
            r.me().blocked.remove(r.user("guid", "userId").guid);
            return "已取消拉黑";
        });
        server.on("contact/isblock", r -> r.me().blocked.contains(r.user("guid", "userId").guid) ? "1" : "0");
        server.on("contact/blockList", r -> {
            User me = r.me();
            List<JSONObject> list = new ArrayList<>();
            for (long id : me.blocked) {
                list.add(r.state.wrap("baseUser", r.state.users.get(id), me));
            }
            return r.page(list);
        });
        server.on("contact/report", r -> {
            User me = r.me();
            User user = r.user("guid");
            if (r.str("code").isEmpty() && r.str("reason").isEmpty()) {
                throw new ApiError(0, "请选择举报原因");
            }
            JSONObject report = new JSONObject();
            report.put("from", me.guid);
            report.put("user", user.guid);
            report.put("code", r.str("code"));
            report.put("reason", r.str("reason"));
            report.put("photos", r.body.get("photos"));
            r.state.reports.add(report);
            return "举报成功";
        });
        server.on("contact/addFollow", r -> {
            User me = r.me();
            User user = r.user("userId", "guid");
            boolean followed = !me.follows.remove(user.guid);
            if (followed) {
                me.follows.add(user.guid);
            }
            JSONObject o = new JSONObject();
            o.put("isFollow", followed ? 1 : 0);
            return o;
        });
        server.on("contact/getFollowStatus", r -> r.me().follows.contains(r.user("userId", "guid").guid) ? 1 : 2);
    }

    /**
     * Whom the user may be shown: people (not the service account) of the other gender, within the age range and province of the
     * user's match settings, not yet liked or passed, not friends, no block either way.
     */
    static List<User> candidates(ServerState state, User me) {
        int ageFrom = me.info.getIntValue("matchAgeStart");
        int ageTo = me.info.getIntValue("matchAgeEnd");
        int province = me.info.getIntValue("matchProvince");
        List<User> list = new ArrayList<>();
        for (User user : state.users.values()) {
            if (user == me || user.userType == SERVICE_ACCOUNT || user.gender == me.gender || me.liked.contains(user.guid)
                    || me.disliked.contains(user.guid) || me.friends.contains(user.guid)
                    || me.blocked.contains(user.guid) || user.blocked.contains(me.guid)
                    || (ageFrom > 0 && user.age < ageFrom) || (ageTo > 0 && user.age > ageTo)
                    || (province > 0 && user.provinceId != province)) {
                continue;
            }
            list.add(user);
        }
        list.sort(Comparator.comparing((User u) -> !state.isOnline(u)).thenComparing(u -> u.guid));
        return list;
    }

    private static JSONObject hostPage(Req r, boolean stars) {
        User me = r.me();
        List<User> hosts = new ArrayList<>();
        for (User user : r.state.users.values()) {
            if (user != me && user.oneToOneStatus == 1 && user.status != DO_NOT_DISTURB
                    && (!stars || user.hostStar > 0) && !user.blocked.contains(me.guid)) {
                hosts.add(user);
            }
        }
        // Nearest first; those without a known location last.
        hosts.sort(Comparator.comparingDouble((User u) -> {
            double km = r.state.distanceKm(me, u);
            return km < 0 ? Double.MAX_VALUE : km;
        }));
        List<User> page = r.page(hosts);
        JSONObject o = new JSONObject();
        o.put("userBaseViewList", views(r, page));
        int size = r.num("pageSize") > 0 ? r.num("pageSize") : 20;
        o.put("hasNextPage", Math.max(r.num("pageIndex"), 1) * size < hosts.size());
        return o;
    }

    private static List<JSONObject> views(Req r, List<User> users) {
        List<JSONObject> list = new ArrayList<>();
        for (User user : users) {
            list.add(r.state.view(user, r.me()));
        }
        return list;
    }

    private static List<JSONObject> friends(Req r) {
        User me = r.me();
        List<JSONObject> list = new ArrayList<>();
        for (long id : me.friends) {
            list.add(r.state.wrap("baseUser", r.state.users.get(id), me));
        }
        return list;
    }

    /** Visitors of me (newest first), or the users I visited. */
    static List<User> visitors(ServerState state, User me, boolean ofMe) {
        List<User> list = new ArrayList<>();
        for (int i = state.visits.size() - 1; i >= 0; i--) {
            long[] visit = state.visits.get(i);
            User other = state.users.get(ofMe ? visit[0] : visit[1]);
            if ((ofMe ? visit[1] : visit[0]) == me.guid && !list.contains(other)) {
                list.add(other);
            }
        }
        return list;
    }

    /** Tells the liked user of a like that made no match: a message of extendType 22 (赞我的). */
    static ServerState.Msg likeMessage(ServerState state, User from, User to) {
        ServerState.Msg msg = state.newMessage(from, to, 1, "喜欢了你");
        msg.extendType = LIKED_ME;
        return msg;
    }

    /** A seeded user's question to a new match: a Q&A message (extendType 9) whose qaContent offers the answers. */
    static void question(ServerState state, User from, User to) {
        if (from.question != null) {
            ServerState.Msg msg = state.newMessage(from, to, 1, from.question.getString("questionContent"));
            msg.extendType = QUESTION;
            msg.qaContent = from.question.toJSONString();
        }
    }

    static void notBlocked(User me, User user) {
        if (user.blocked.contains(me.guid)) {
            throw new ApiError(BLOCKED, "对方已将你拉黑");
        }
        if (me.blocked.contains(user.guid)) {
            throw new ApiError(BLOCKED, "你已将对方拉黑，请先取消拉黑");
        }
    }

    private static int matchDegree(User a, User b) {
        int degree = 60;
        degree += a.city.equals(b.city) ? 20 : 0;
        degree += Math.max(0, 20 - 4 * Math.abs(a.age - b.age));
        return Math.min(degree, 99);
    }
}
