package com.core.server;

import com.alibaba.fastjson.JSONObject;
import com.core.lib.http.model.Push;
import com.core.server.ServerState.MomentRec;
import com.core.server.ServerState.User;
import com.core.server.StandInServer.ApiError;
import com.core.server.StandInServer.Req;
import com.core.server.StandInServer.Upload;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The stand-in's moment requests (dynamic/): publish with pictures or a video, the lists (all,
 * mine, one user's), comments, praise and the unread notices of the moment's owner.
 */
final class MomentHandlers {

    private MomentHandlers() {
    }

    static void register(StandInServer server) {
        server.on("dynamic/dynamicList", r -> {
            User me = r.me();
            List<JSONObject> list = new ArrayList<>();
            for (MomentRec m : r.state.moments) {
                User owner = r.state.users.get(m.userId);
                if (!me.blocked.contains(owner.guid) && !owner.blocked.contains(me.guid)) {
                    list.add(r.state.moment(m, me));
                }
            }
            return r.page(list);
        });
        server.on("dynamic/myDynamicList", r -> byUser(r, r.me()));
        server.on("dynamic/userDynamicList", r -> {
            User user = r.user("userGuid");
            PeopleHandlers.notBlocked(r.me(), user);
            return byUser(r, user);
        });
        server.on("dynamic/publishDynamic", r -> {
            User me = r.me();
            String content = r.str("content");
            // Parts in their numbered order: file0, file1, ...
            Map<Integer, Upload> parts = new TreeMap<>();
            for (Map.Entry<String, Upload> file : r.files.entrySet()) {
                String digits = file.getKey().replaceAll("\\D", "");
                parts.put(digits.isEmpty() ? 0 : Integer.parseInt(digits), file.getValue());
            }
            if (content.isEmpty() && parts.isEmpty()) {
                throw new ApiError(0, "请输入内容或选择图片");
            }
            MomentRec moment = r.state.newMoment(me.guid, content, r.num("type"), System.currentTimeMillis());
            List<String> urls = new ArrayList<>();
            for (Upload part : parts.values()) {
                String url = r.store(part);
                urls.add(url);
                if (part.contentType.startsWith("video")) {
                    moment.videoUrl = url;
                } else {
                    moment.images.add(url);
                }
            }
            for (JSONObject o : r.state.pushToLikers(me, Push.PUSH_TYPE_RECEIVER_NEW_DYNAMIC, "发布了新的动态")) {
                o.getJSONObject("ext").put("dynamicId", String.valueOf(moment.id));
            }
            return urls;
        });
        server.on("dynamic/dynamicDelete", r -> {
            User me = r.me();
            MomentRec moment = find(r);
            if (moment.userId != me.guid) {
                throw new ApiError(0, "只能删除自己的动态");
            }
            r.state.moments.remove(moment);
            return "删除成功";
        });
        server.on("dynamic/commentList", r -> {
            User me = r.me();
            MomentRec moment = find(r);
            String content = r.str("content");
            if (!content.isEmpty()) {
                User owner = r.state.users.get(moment.userId);
                PeopleHandlers.notBlocked(me, owner);
                JSONObject comment = new JSONObject();
                comment.put("id", r.state.id());
                comment.put("userId", me.guid);
                comment.put("nickName", me.nickName);
                comment.put("content", content);
                moment.comments.add(comment);
                notice(r, moment, me, Push.PUSH_TYPE_DYNAMIC_COMMENT, "评论了你：" + content);
            }
            return new ArrayList<>(moment.comments);
        });
        server.on("dynamic/deleteComment", r -> {
            User me = r.me();
            long commentId = r.id("commentId");
            for (MomentRec moment : r.state.moments) {
                for (JSONObject comment : moment.comments) {
                    if (comment.getLongValue("id") == commentId) {
                        if (comment.getLongValue("userId") != me.guid && moment.userId != me.guid) {
                            throw new ApiError(0, "不能删除别人的评论");
                        }
                        moment.comments.remove(comment);
                        return "删除成功";
                    }
                }
            }
            throw new ApiError(0, "评论不存在");
        });
        server.on("dynamic/dynamicPraise", r -> {
            User me = r.me();
            MomentRec moment = find(r);
            if (!moment.praises.remove(me.guid)) {
                moment.praises.add(me.guid);
                notice(r, moment, me, Push.PUSH_TYPE_DYNAMIC_PRAISE, "赞了你的动态");
            }
            return r.state.praises(moment);
        });
        server.on("dynamic/myDynamicUnReadList", r -> {
            User me = r.me();
            List<JSONObject> list = new ArrayList<>(me.momentNews);
            me.momentNews.clear();
            return list;
        });
        server.on("dynamic/dynamicMessageDetail", r -> r.state.moment(find(r), r.me()));
    }

    private static List<JSONObject> byUser(Req r, User user) {
        List<JSONObject> list = new ArrayList<>();
        for (MomentRec m : r.state.moments) {
            if (m.userId == user.guid) {
                list.add(r.state.moment(m, r.me()));
            }
        }
        return r.page(list);
    }

    private static MomentRec find(Req r) {
        long id = r.id("momentId");
        for (MomentRec m : r.state.moments) {
            if (m.id == id) {
                return m;
            }
        }
        throw new ApiError(0, "动态不存在");
    }

    /** An unread notice for the moment's owner (DynamicUnReadMessage), and its push. */
    private static void notice(Req r, MomentRec moment, User from, int pushType, String text) {
        if (moment.userId == from.guid) {
            return;
        }
        JSONObject o = new JSONObject();
        o.put("icon", from.icon);
        o.put("nickName", from.nickName);
        o.put("content", text);
        o.put("moment", r.state.moment(moment, null));
        r.state.users.get(moment.userId).momentNews.add(0, o);
        r.state.push(r.state.users.get(moment.userId), pushType, from, text).getJSONObject("ext").put("dynamicId", String.valueOf(moment.id));
    }
}
