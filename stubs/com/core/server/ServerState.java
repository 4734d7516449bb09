package com.core.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.core.lib.http.model.Push;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The in-memory state of the server stand-in (see {@link StandInServer}): accounts, relations,
 * moments, messages, money records and rooms, seeded from seed.json, and the JSON views of them
 * in the shape the app's model classes read.
 */
final class ServerState {

    /** One account. Public fields so that fastjson fills them from the seed. */
    public static final class User {
        public long guid;
        public String mobile = "";
        public String nickName = "";
        public int gender;
        public int age;
        public String city = "";
        public int provinceId;
        public int height;
        public int marriage;
        public int income;
        public int edu;
        public String ownWords = "";
        public int userType;
        public int status = 1;
        public int vipDays;
        public int diamonds;
        public int stamps;
        public int earnings;
        public int oneToOneStatus;
        public int hostStar;
        public int videoPrice;
        public int voicePrice;
        public double latitude;
        public double longitude;
        public long inviter;
        public List<String> photos = new ArrayList<>();
        public List<Long> likes = new ArrayList<>();
        /** A seeded user who likes each new account of the other gender. */
        public boolean likesNewUsers;
        /** The question (QaMessage: questionContent, answers) a seeded user sends to each new match. */
        public JSONObject question;
        String icon = "";
        String openid = "";
        String unionid = "";
        String clientId = "";
        String alipayAccount = "";
        String alipayName = "";
        int mobileAuth;
        int realNameAuth;
        int wchatAuth;
        boolean freeStampsGiven;
        /** Bought a noble (star) VIP service. */
        boolean noble;
        long lockLover;
        long regTime = System.currentTimeMillis();
        long lastActive;
        long newsCursor;
        JSONObject info = new JSONObject();
        final List<Photo> album = new ArrayList<>();
        final Set<Long> liked = new HashSet<>();
        final Set<Long> disliked = new HashSet<>();
        final Set<Long> friends = new HashSet<>();
        final Set<Long> blocked = new HashSet<>();
        final Set<Long> follows = new HashSet<>();
        final Map<Long, Long> requestsToMe = new LinkedHashMap<>();
        final List<JSONObject> momentNews = new ArrayList<>();
    }

    static final class Photo {
        long id;
        String url;
        int type;
    }

    static final class Msg {
        long id;
        long from;
        long to;
        int baseType;
        int extendType;
        String content;
        String qaContent;
        String url;
        String giftId;
        String msgTag;
        int audioSeconds;
        long roomId;
        long time;
        boolean read;
        boolean received;
    }

    static final class MomentRec {
        long id;
        long userId;
        String content;
        int type;
        String videoUrl = "";
        final List<String> images = new ArrayList<>();
        final List<Long> praises = new ArrayList<>();
        final List<JSONObject> comments = new ArrayList<>();
        long time;
    }

    static final class RoomRec {
        long id;
        int type;
        String name;
        String password = "";
        long host;
        final Set<Long> members = new HashSet<>();
        final Set<Long> onMic = new HashSet<>();
        final Set<Long> requests = new HashSet<>();
        final Set<Long> invited = new HashSet<>();
        final List<JSONObject> texts = new ArrayList<>();
        final Map<Long, Long> beats = new HashMap<>();
    }

    /** A one-to-one call. */
    static final class Channel {
        long id;
        long caller;
        long callee;
        int type;
        int price;
        boolean joined;
        boolean closed;
        long lastCharge;
    }

    static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    final String baseUrl;
    final JSONObject config;
    final JSONArray gifts;
    final JSONArray services;
    final JSONArray cities;
    final JSONArray dicts;
    final String dictTime;
    /** The newest app version: seed.json's, or the system property server.newestVersion. */
    final String newestVersion;
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    /** Numbers whose sms code a sign-in matched but that have no account yet: these may register. */
    final Set<String> verifiedMobiles = new HashSet<>();
    final List<Msg> messages = new ArrayList<>();
    final List<MomentRec> moments = new ArrayList<>();
    final List<long[]> visits = new ArrayList<>();
    final Map<Long, RoomRec> rooms = new LinkedHashMap<>();
    final Map<Long, Channel> channels = new HashMap<>();
    final List<JSONObject> reports = new ArrayList<>();
    final List<JSONObject> complaints = new ArrayList<>();
    final List<JSONObject> orders = new ArrayList<>();
    /** Money movements: user, kind ("pay", "income", "stamp", "withdraw"), text, amount, other user, time. */
    final List<JSONObject> ledger = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Integer> logs = new HashMap<>();
    /** Pushes (the app's Push) waiting for each user's device, by user id: see {@link #push}. */
    final Map<Long, List<JSONObject>> pushes = new HashMap<>();
    final Random random = new Random();
    long nextUserId = 20001;
    long nextId = 1;

    ServerState(String baseUrl, JSONObject seed) {
        this.baseUrl = baseUrl;
        this.config = seed.getJSONObject("config");
        this.gifts = seed.getJSONArray("gifts");
        this.services = seed.getJSONArray("services");
        this.cities = seed.getJSONArray("cities");
        this.dicts = seed.getJSONArray("dicts");
        this.dictTime = seed.getString("dictTime");
        this.newestVersion = System.getProperty("server.newestVersion", seed.getString("newestVersion"));
        for (Object item : seed.getJSONArray("users")) {
            User user = JSON.parseObject(item.toString(), User.class);
            user.mobileAuth = user.mobile.isEmpty() ? 0 : 1;
            for (String photo : user.photos) {
                addPhoto(user, url("img/" + photo + ".png"), user.album.isEmpty() ? 2 : 0);
            }
            users.put(user.guid, user);
        }
        for (User user : users.values()) {
            for (long other : user.likes) {
                like(user, users.get(other));
            }
        }
        long time = System.currentTimeMillis() - 3600_000L;
        for (Object item : seed.getJSONArray("moments")) {
            JSONObject seedMoment = (JSONObject) item;
            MomentRec moment = newMoment(seedMoment.getLongValue("userId"), seedMoment.getString("content"), 1, time);
            for (Object image : seedMoment.getJSONArray("images")) {
                moment.images.add(url("img/" + image + ".png"));
            }
            time += 60_000L;
        }
        for (Object item : seed.getJSONArray("rooms")) {
            JSONObject seedRoom = (JSONObject) item;
            RoomRec room = new RoomRec();
            room.id = id();
            room.type = seedRoom.getIntValue("type");
            room.name = seedRoom.getString("name");
            room.host = seedRoom.getLongValue("host");
            room.members.add(room.host);
            rooms.put(room.id, room);
        }
    }

    String url(String path) {
        return baseUrl + path;
    }

    /** The address of a small file of this name, served under files/ from now on. */
    String served(String name) {
        files.putIfAbsent(name, ("stand-in " + name).getBytes(StandardCharsets.UTF_8));
        return url("files/" + name);
    }

    long id() {
        return nextId++;
    }

    /** A time as the app reads server times: China time (GMT+8), whatever this machine's zone. */
    static String time(long millis) {
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(new Date(millis));
    }

    Photo addPhoto(User user, String url, int type) {
        Photo photo = new Photo();
        photo.id = id();
        photo.url = url;
        photo.type = type;
        user.album.add(photo);
        if (type == 2 || user.icon.isEmpty()) {
            user.icon = url;
        }
        return photo;
    }

    MomentRec newMoment(long userId, String content, int type, long time) {
        MomentRec moment = new MomentRec();
        moment.id = id();
        moment.userId = userId;
        moment.content = content == null ? "" : content;
        moment.type = type;
        moment.time = time;
        moments.add(0, moment);
        return moment;
    }

    /**
     * Records a like; a like answered by a like makes the two friends (a match).
     */
    boolean like(User from, User to) {
        from.liked.add(to.guid);
        from.disliked.remove(to.guid);
        if (to.liked.contains(from.guid)) {
            befriend(from, to);
            return true;
        }
        return false;
    }

    /** A look at another user's profile (none at one's own): kept for the visitor lists and pushed to that user. */
    void visit(User from, User to) {
        if (to != from) {
            visits.add(new long[]{from.guid, to.guid});
            push(to, Push.PUSH_TYPE_SEE_ME, from, "看了你的资料");
        }
    }

    /** Queues a push from a user to each user who liked them; the pushes queued are returned for more fields. */
    List<JSONObject> pushToLikers(User from, int type, String text) {
        List<JSONObject> list = new ArrayList<>();
        for (User user : users.values()) {
            if (user.liked.contains(from.guid)) {
                list.add(push(user, type, from, text));
            }
        }
        return list;
    }

    /** A host (userType 1) is on line, logged in or in a new room: each user who liked them is told. */
    void hostOnline(User user) {
        if (user.userType == 1) {
            pushToLikers(user, Push.PUSH_TYPE_HOST_ONLINE_MSG, "主播房间在线");
        }
    }

    void befriend(User a, User b) {
        a.friends.add(b.guid);
        b.friends.add(a.guid);
        a.requestsToMe.remove(b.guid);
        b.requestsToMe.remove(a.guid);
    }

    boolean isVip(User user) {
        return user.vipDays > 0;
    }

    boolean isOnline(User user) {
        return System.currentTimeMillis() - user.lastActive < 5 * 60_000L;
    }

    Msg newMessage(User from, User to, int baseType, String content) {
        Msg msg = new Msg();
        msg.id = id();
        msg.from = from.guid;
        msg.to = to.guid;
        msg.baseType = baseType;
        msg.content = content;
        msg.time = System.currentTimeMillis();
        messages.add(msg);
        // the message goes with the push as it is when fetched: callers set its extendType after
        push(to, Push.PUSH_TYPE_NEW_MSG, from, content).put("message", msg);
        return msg;
    }

    /**
     * Queues a push (the app's Push, type one of its PUSH_TYPE codes) from a user to another one,
     * for the push service to fetch once that user's device has set its client id
     * ({@link #takePushes}); returned for more fields.
     */
    JSONObject push(User to, int type, User from, String text) {
        JSONObject ext = new JSONObject();
        ext.put("userId", String.valueOf(from.guid));
        ext.put("nickName", from.nickName);
        ext.put("icon", from.icon);
        JSONObject o = new JSONObject();
        o.put("pushId", UUID.randomUUID().toString());
        o.put("type", type);
        o.put("recvUserId", to.guid);
        o.put("title", from.nickName);
        o.put("text", text);
        o.put("ext", ext);
        pushes.computeIfAbsent(to.guid, id -> new ArrayList<>()).add(o);
        return o;
    }

    /** The pushes waiting for the user whose device has the client id, taken off the queue. */
    List<JSONObject> takePushes(String clientId) {
        List<JSONObject> list = new ArrayList<>();
        for (User user : users.values()) {
            if (!clientId.isEmpty() && clientId.equals(user.clientId) && pushes.containsKey(user.guid)) {
                for (JSONObject o : pushes.remove(user.guid)) {
                    if (o.get("message") instanceof Msg) {
                        o.put("message", message((Msg) o.get("message")));
                    }
                    list.add(o);
                }
            }
        }
        return list;
    }

    void record(User user, String kind, String text, int amount, long other) {
        JSONObject entry = new JSONObject();
        entry.put("user", user.guid);
        entry.put("other", other);
        entry.put("kind", kind);
        entry.put("text", text);
        entry.put("amount", amount);
        entry.put("time", System.currentTimeMillis());
        ledger.add(entry);
    }

    JSONObject gift(String giftId) {
        for (Object gift : gifts) {
            if (((JSONObject) gift).getString("giftId").equals(giftId)) {
                return (JSONObject) gift;
            }
        }
        return null;
    }

    // ---- views in the shape of the app's models ----

    JSONObject userBase(User u) {
        JSONObject o = new JSONObject();
        o.put("guid", u.guid);
        o.put("account", String.valueOf(u.guid));
        o.put("nickName", u.nickName);
        o.put("icon", u.icon);
        o.put("iconUrlMiddle", u.icon);
        o.put("iconUrlMininum", u.icon);
        o.put("gender", u.gender);
        o.put("age", u.age);
        o.put("state", isOnline(u) ? 1 : 0);
        o.put("city", u.city);
        o.put("userType", u.userType);
        o.put("status", u.status);
        o.put("ownWords", u.ownWords);
        o.put("mobileAuthenticationStatus", u.mobileAuth);
        o.put("realNameAuthenticationStatus", u.realNameAuth);
        o.put("wchatAuthenticationStatus", u.wchatAuth);
        o.put("isLockStatus", u.lockLover != 0 ? 1 : 0);
        if (u.lockLover != 0) {
            JSONObject lover = new JSONObject();
            lover.put("userId", u.lockLover);
            lover.put("iconUrl", users.get(u.lockLover).icon);
            o.put("lockLover", lover);
        }
        return o;
    }

    JSONArray photos(User u) {
        JSONArray list = new JSONArray();
        for (Photo p : u.album) {
            JSONObject o = new JSONObject();
            o.put("guid", p.id);
            o.put("userId", u.guid);
            o.put("gender", u.gender);
            o.put("file", p.url);
            o.put("fileUrl", p.url);
            o.put("fileUrlMiddle", p.url);
            o.put("fileUrlminimum", p.url);
            o.put("photoType", p.type);
            o.put("privateLevel", 1);
            list.add(o);
        }
        return list;
    }

    double distanceKm(User a, User b) {
        if (a == null || a.latitude == 0 || b.latitude == 0) {
            return -1;
        }
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    String distanceText(User viewer, User u) {
        double km = distanceKm(viewer, u);
        return km < 0 ? "" : String.format(Locale.US, "%.1fkm", km);
    }

    /** BaseUserView of u as the viewer sees it (viewer may be null). */
    JSONObject view(User u, User viewer) {
        JSONObject o = new JSONObject();
        o.put("guid", u.guid);
        o.put("account", String.valueOf(u.guid));
        o.put("age", u.age);
        o.put("height", u.height);
        o.put("iconUrl", u.icon);
        o.put("iconUrlMininum", u.icon);
        o.put("iconUrlMiddle", u.icon);
        o.put("nickName", u.nickName);
        o.put("gender", u.gender);
        o.put("state", isOnline(u) ? 1 : 0);
        o.put("isOnlive", isOnline(u) ? 1 : 0);
        o.put("city", u.city);
        o.put("marriage", u.marriage);
        o.put("income", u.income);
        o.put("edu", u.edu);
        o.put("ownWords", u.ownWords);
        o.put("userType", u.userType);
        o.put("vip", isVip(u));
        o.put("status", u.status);
        o.put("isLike", viewer != null && viewer.liked.contains(u.guid) ? 1 : 0);
        o.put("sameCity", viewer != null && viewer.city.equals(u.city) ? 1 : 0);
        o.put("isLock", u.lockLover != 0 ? 1 : 0);
        o.put("mobileAuthenticationStatus", u.mobileAuth);
        o.put("realNameAuthenticationStatus", u.realNameAuth);
        o.put("wchatAuthenticationStatus", u.wchatAuth);
        o.put("userPhotos", photos(u));
        o.put("picNum", u.album.size());
        o.put("distance", distanceText(viewer, u));
        o.put("oneToOneStatus", u.oneToOneStatus);
        o.put("videoPrice", u.videoPrice);
        o.put("voicePrice", u.voicePrice);
        o.put("honorableType", u.noble ? 1 : 0);
        o.put("matchDescribe", u.info.getString("matchDescribe"));
        return o;
    }

    /** A one-key wrapper such as ListToMeResponse {baseUser}. */
    JSONObject wrap(String key, User u, User viewer) {
        JSONObject o = new JSONObject();
        o.put(key, view(u, viewer));
        return o;
    }

    JSONObject detail(User u, User viewer) {
        JSONObject o = new JSONObject();
        o.put("userBase", userBase(u));
        JSONObject mend = new JSONObject();
        mend.putAll(u.info);
        mend.put("height", u.height);
        mend.put("educationId", u.edu);
        mend.put("incomeId", u.income);
        mend.put("relationshipId", u.marriage);
        o.put("userMend", mend);
        o.put("userPhotos", photos(u));
        JSONObject bean = new JSONObject();
        bean.put("counts", u.diamonds);
        o.put("userBean", bean);
        o.put("vipDays", u.vipDays);
        // What the phone-fee row opens (MyFragment): 0 no VIP; a VIP's task of the progress page
        // (20 login days, 5 photos): 2 under way, 3 done.
        o.put("vipType", !isVip(u) ? 0 : AccountHandlers.loginDays(u) >= 20 && u.album.size() >= 5 ? 3 : 2);
        // The VIP tier the app offers (1 the standard one): the VIP store row shows for everyone.
        o.put("vipShow", 1);
        o.put("isFollow", viewer != null && viewer.follows.contains(u.guid) ? 1 : 0);
        o.put("isBlock", viewer != null && viewer.blocked.contains(u.guid) ? 1 : 0);
        o.put("isFriend", viewer != null && viewer.friends.contains(u.guid) ? 1 : 0);
        int liked = viewer != null && viewer.liked.contains(u.guid) ? 1 : 0;
        o.put("isPraised", liked);
        o.put("isSayHello", liked); // 打招呼 is a like (contact/like)
        double km = distanceKm(viewer, u);
        o.put("distance", Math.max(km, 0));
        o.put("distanceStr", distanceText(viewer, u));
        int count = 0;
        JSONArray media = new JSONArray();
        for (MomentRec m : moments) {
            if (m.userId == u.guid) {
                count++;
                for (String image : m.images) {
                    JSONObject item = new JSONObject();
                    item.put("imageUrl", image);
                    media.add(item);
                }
            }
        }
        o.put("momentCount", count);
        o.put("momentMedia", media);
        o.put("oneToOneStatus", u.oneToOneStatus);
        o.put("honorableType", u.noble ? 1 : 0);
        o.put("registerType", u.unionid.isEmpty() ? 0 : 1);
        if (u.oneToOneStatus == 1) {
            JSONObject host = new JSONObject();
            host.put("userId", u.guid);
            host.put("guid", u.guid);
            host.put("price", u.videoPrice);
            host.put("audioPrice", u.voicePrice);
            host.put("hostStar", u.hostStar);
            host.put("balance", u.earnings);
            o.put("hostInfo", host);
        }
        return o;
    }

    JSONObject message(Msg m) {
        User from = users.get(m.from);
        User to = users.get(m.to);
        JSONObject o = new JSONObject();
        o.put("msgId", String.valueOf(m.id));
        o.put("id", String.valueOf(m.id));
        o.put("sendUserId", from.guid);
        o.put("sendUserName", from.nickName);
        o.put("sendUserAccount", String.valueOf(from.guid));
        o.put("sendUserAge", String.valueOf(from.age));
        o.put("sendUserHeight", String.valueOf(from.height));
        o.put("sendUserCity", from.city);
        o.put("sendUserIcon", from.icon);
        o.put("sendUserVIP", isVip(from) ? 1 : 0);
        o.put("recvUserId", to.guid);
        o.put("recvUserName", to.nickName);
        o.put("recvUserAccount", String.valueOf(to.guid));
        o.put("recvUserIcon", to.icon);
        o.put("recvUserAge", String.valueOf(to.age));
        o.put("recvUserCity", to.city);
        o.put("recvUserVIP", isVip(to) ? 1 : 0);
        o.put("sendTime", time(m.time));
        o.put("roomId", m.roomId);
        o.put("baseType", m.baseType);
        o.put("extendType", m.extendType);
        o.put("content", m.content);
        o.put("qaContent", m.qaContent);
        o.put("audioSeconds", m.audioSeconds);
        o.put("isRead", m.read ? 1 : 0);
        o.put("url", m.url);
        o.put("thumbnail", m.url);
        o.put("isUrl", m.url == null ? 0 : 1);
        o.put("giftId", m.giftId);
        o.put("msgTag", m.msgTag);
        o.put("isOnline", isOnline(from) ? 1 : 0);
        return o;
    }

    JSONObject moment(MomentRec m, User viewer) {
        JSONObject o = new JSONObject();
        o.put("id", m.id);
        o.put("userBase", userBase(users.get(m.userId)));
        o.put("content", m.content);
        o.put("type", m.type);
        if (!m.videoUrl.isEmpty()) {
            JSONObject video = new JSONObject();
            video.put("videoUrl", m.videoUrl);
            video.put("imageUrl", m.images.isEmpty() ? "" : m.images.get(0));
            o.put("video", video);
        }
        o.put("momentImageList", new ArrayList<>(m.images));
        o.put("addtime", String.valueOf(m.time));
        o.put("praiseList", praises(m));
        o.put("commentList", new ArrayList<>(m.comments));
        o.put("hasPraised", viewer != null && m.praises.contains(viewer.guid));
        return o;
    }

    JSONArray praises(MomentRec m) {
        JSONArray list = new JSONArray();
        for (long id : m.praises) {
            list.add(userBase(users.get(id)));
        }
        return list;
    }

    JSONObject room(RoomRec r) {
        JSONObject o = new JSONObject();
        o.put("roomId", r.id);
        o.put("roomType", r.type);
        o.put("roomName", r.name);
        User host = users.get(r.host);
        o.put("host", view(host, null));
        for (long id : r.onMic) {
            User guest = users.get(id);
            o.put(guest.gender == 0 ? "hostBoy" : "hostGirl", view(guest, null));
        }
        if (host.gender == 0) {
            o.putIfAbsent("hostBoy", view(host, null));
        } else {
            o.putIfAbsent("hostGirl", view(host, null));
        }
        return o;
    }

    /** AppRoomInfo of the room a user hosts, or null. */
    JSONObject appRoom(User u) {
        for (RoomRec r : rooms.values()) {
            if (r.host == u.guid) {
                JSONObject o = new JSONObject();
                o.put("roomId", r.id);
                o.put("roomType", r.type);
                o.put("roomName", r.name);
                o.put("hostId", u.guid);
                o.put("hostNickName", u.nickName);
                o.put("hostIconUrl", u.icon);
                return o;
            }
        }
        return null;
    }
}
