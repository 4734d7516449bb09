/*
 * Registers one handler per path on the StandInServer; each handler reads the request through Req
 * and answers with a JSON object, a string or a list, or throws ApiError with a code and a
 * message. All handlers share the in-memory ServerState reached through r.state, which holds
 * users, tokens, SMS codes, verified numbers, logs and photos. Login by number runs in order:
 * smsCode stores a code for the number, and mobileLogin checks that code. For a number with no
 * account, mobileLogin marks the number verified and answers NO_ACCOUNT, and register then accepts
 * only a verified number (or none) and signs the new user in.
 */
package com.core.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.core.server.ServerState.User;
import com.core.server.StandInServer.ApiError;
import com.core.server.StandInServer.Req;
import com.core.server.StandInServer.Upload;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in's account requests (sys/, login/, user/, lock/): SMS codes, registration and
 * login, the user's own profile, photos, certifications and couple locks.
 */
final class AccountHandlers {

    /** The code of a login for a number or identity without an account. */
    static final int NO_ACCOUNT = 1002;

    /** The code of a registration for a number that already has an account. */
    static final int ACCOUNT_EXISTS = 1001;

    private static final String[] NICK_FIRST = {"晴", "云", "星", "月", "风", "雨", "雪", "夏", "秋", "林"};

    private static final String[] NICK_SECOND = {"小鹿", "清风", "微光", "若水", "知夏", "南枝", "初见", "半糖"};

    private AccountHandlers() {
    }

    static void register(StandInServer server) {
        // ---- sys ----
        server.on("sys/domainCheck", r -> {
            JSONObject o = new JSONObject();
            o.put("url", r.state.baseUrl);
            o.put("payUrl", r.state.baseUrl);
            return o;
        });
        server.on("sys/activate", r -> {
            r.state.logs.merge("activate", 1, Integer::sum);
            return "激活成功";
        });
        server.on("sys/dictionary", r -> {
            JSONObject o = new JSONObject();
            o.put("time", r.state.dictTime);
            o.put("wxappid", "");
            o.put("listDict", r.state.dictTime.equals(r.str("lastTime")) ? new JSONArray() : r.state.dicts);
            return o;
        });
        server.on("sys/cityList", r -> {
            JSONObject o = new JSONObject();
            o.put("cities", r.state.cities);
            return o;
        });
        server.on("sys/updatePackage", r -> {
            // The newest version's package is offered to an app that reports an older one. The
            // plug-ins are offered, as the app cannot call or date without them. Each address
            // serves a small file that no installer here accepts.
            JSONObject platform = r.body.getJSONObject("platform");
            String version = platform == null ? "" : platform.getString("appVersion");
            JSONObject o = new JSONObject();
            o.put("apkUrl", older(version, r.state.newestVersion) ? r.state.served("app-" + r.state.newestVersion + ".apk") : "");
            o.put("apkVer", r.state.newestVersion);
            o.put("pluginUrl", r.state.served("datingPlugin.apk"));
            o.put("pluginVer", 1);
            o.put("oneToOneUrl", r.state.served("callPlugin.apk"));
            o.put("oneToOneVer", 1);
            return o;
        });
        server.on("sys/complaint", r -> {
            if (r.str("content").isEmpty()) {
                throw new ApiError(0, "请填写内容");
            }
            JSONObject complaint = new JSONObject(r.body);
            complaint.put("token", r.token);
            r.state.complaints.add(complaint);
            return "提交成功";
        });
        server.on("sys/log", r -> {
            r.state.logs.merge(r.str("point"), 1, Integer::sum);
            return "";
        });

        // ---- login ----
        server.on("login/smsCode", r -> {
            String mobile = mobile(r.str("mobile"));
            // No SMS is sent. The six-digit code (100000 to 999999) only goes to standard output
            // and back to the caller as checkCode.
            String code = String.valueOf(100000 + r.state.random.nextInt(900000));
            r.state.smsCodes.put(mobile, code);
            System.out.println("sms to " + mobile + ": " + code);
            JSONObject o = new JSONObject();
            o.put("reason", "验证码已发送");
            o.put("checkCode", code);
            return o;
        });
        server.on("login/mobileLogin", r -> {
            String mobile = mobile(r.str("mobile"));
            if (!r.state.smsCodes.containsKey(mobile)) {
                throw new ApiError(0, "请先获取验证码");
            }
            if (!r.state.smsCodes.get(mobile).equals(r.str("code"))) {
                throw new ApiError(0, "验证码错误");
            }
            User user = byMobile(r.state, mobile);
            if (user == null) {
                r.state.verifiedMobiles.add(mobile);
                throw new ApiError(NO_ACCOUNT, "该手机号尚未注册");
            }
            r.state.smsCodes.remove(mobile);
            return login(r.state, user);
        });
        server.on("login/register", r -> {
            // Without a number (the register screen opened when one-click login is not available)
            // the account is the device's own; a number given must have been verified by SMS.
            String mobile = r.str("mobile");
            if (!mobile.isEmpty() && !r.state.verifiedMobiles.contains(mobile(mobile))) {
                throw new ApiError(0, "请先验证手机号");
            }
            if (!mobile.isEmpty() && byMobile(r.state, mobile) != null) {
                throw new ApiError(ACCOUNT_EXISTS, "该手机号已注册");
            }
            if (r.str("nickName").isEmpty() || r.num("age") < 18) {
                throw new ApiError(0, "请填写昵称和年龄（18岁以上）");
            }
            User user = new User();
            user.guid = r.state.nextUserId++;
            user.mobile = mobile;
            user.mobileAuth = mobile.isEmpty() ? 0 : 1;
            user.nickName = r.str("nickName");
            user.gender = r.num("gender");
            user.age = r.num("age");
            user.provinceId = r.num("provinceId");
            user.city = r.str("city");
            r.state.users.put(user.guid, user);
            r.state.smsCodes.remove(mobile);
            r.state.verifiedMobiles.remove(mobile);
            for (User other : r.state.users.values()) {
                if (other.likesNewUsers && other.gender != user.gender) {
                    r.state.like(other, user);
                    PeopleHandlers.likeMessage(r.state, other, user);
                }
            }
            return login(r.state, user);
        });
        server.on("login/nickname", r -> {
            for (int i = 0; ; i++) {
                String name = NICK_FIRST[r.state.random.nextInt(NICK_FIRST.length)]
                        + NICK_SECOND[r.state.random.nextInt(NICK_SECOND.length)] + (i > 20 ? String.valueOf(i) : "");
                boolean used = false;
                for (User user : r.state.users.values()) {
                    used |= user.nickName.equals(name);
                }
                if (!used) {
                    return name;
                }
            }
        });
        server.on("login/thirdLogin", r -> {
            String unionid = r.str("unionid");
            if (unionid.isEmpty() || r.str("openid").isEmpty()) {
                throw new ApiError(0, "微信授权失败");
            }
            for (User user : r.state.users.values()) {
                if (user.unionid.equals(unionid)) {
                    return login(r.state, user);
                }
            }
            throw new ApiError(NO_ACCOUNT, "该微信尚未绑定账号，请用手机号注册");
        });
        // No WeChat service is reachable from here, so no code can be exchanged.
        server.on("login/wxuserinfo", r -> {
            throw new ApiError(0, "微信登录暂不可用");
        });
        // The one-click login service is not reachable either: its tokens cannot be checked.
        server.on("login/oneClickLogin", r -> {
            throw new ApiError(0, "一键登录暂不可用，请使用手机号登录");
        });
        server.on("login/checkLogin", r -> {
            r.me();
            return new JSONObject();
        });
        server.on("login/checkCheatByDid", r -> {
            String did = r.str("did");
            int seen = r.state.logs.merge("did:" + did, 1, Integer::sum);
            return did.isEmpty() || seen <= 5 ? "0" : "1";
        });

        // ---- user ----
        server.on("user/config", r -> {
            User me = r.me();
            JSONObject o = new JSONObject();
            o.putAll(r.state.config);
            long serviceId = r.state.config.getLongValue("vipCustomerId");
            if (serviceId != 0 && serviceId != me.guid) {
                o.put("vipCustomer", r.state.view(r.state.users.get(serviceId), me));
            }
            return o;
        });
        server.on("user/myinfo", r -> r.state.detail(r.me(), r.me()));
        server.on("user/uploadPhoto", r -> {
            User me = r.me();
            Upload file = r.files.get("file");
            if (file == null || file.bytes.length == 0) {
                throw new ApiError(0, "请选择照片");
            }
            String url = r.store(file);
            int type = r.num("photoType");
            long photoId = r.id("photoId");
            ServerState.Photo photo = null;
            for (ServerState.Photo p : me.album) {
                if (p.id == photoId) {
                    photo = p;
                    p.url = url;
                }
            }
            if (photo == null) {
                photo = r.state.addPhoto(me, url, type);
            }
            if (type == 2) {
                for (ServerState.Photo p : me.album) {
                    p.type = p == photo ? 2 : (p.type == 2 ? 0 : p.type);
                }
                me.icon = url;
            }
            JSONObject o = new JSONObject();
            o.put("guid", photo.id);
            o.put("photoType", photo.type);
            o.put("fileUrl", url);
            o.put("url", url);
            return o;
        });
        server.on("user/batchUploadPhoto", r -> {
            User me = r.me();
            List<String> urls = new ArrayList<>();
            for (Map.Entry<String, Upload> file : r.files.entrySet()) {
                urls.add(r.state.addPhoto(me, r.store(file.getValue()), 0).url);
            }
            if (urls.isEmpty()) {
                throw new ApiError(0, "请选择照片");
            }
            return urls;
        });
        server.on("user/replacePortraitByAlbum", r -> {
            User me = r.me();
            long photoId = r.id("photoId");
            for (ServerState.Photo p : me.album) {
                if (p.id == photoId) {
                    me.icon = p.url;
                    return "更换成功";
                }
            }
            throw new ApiError(0, "照片不存在");
        });
        server.on("user/updatemyinfo", r -> {
            User me = r.me();
            JSONObject info = r.body.getJSONObject("userInfo");
            if (info == null) {
                throw new ApiError(0, "没有要修改的资料");
            }
            for (String key : new String[]{"hobby", "personality", "matchProvince", "matchAgeStart", "matchAgeEnd",
                    "matchHeightStart", "matchHeightEnd", "matchEdu", "matchIncome"}) {
                if (info.containsKey(key)) {
                    me.info.put(key, info.get(key));
                }
            }
            return "修改成功";
        });
        server.on("user/updateOtherInfo", r -> {
            User me = r.me();
            if (r.body.containsKey("nickName") && !r.str("nickName").isEmpty()) {
                me.nickName = r.str("nickName");
            }
            if (r.body.containsKey("ownWords")) {
                me.ownWords = r.str("ownWords");
            }
            if (r.body.containsKey("city")) {
                me.city = r.str("city");
            }
            if (r.num("age") >= 18) {
                me.age = r.num("age");
            }
            me.height = r.body.containsKey("height") ? r.num("height") : me.height;
            me.marriage = r.body.containsKey("marriage") ? r.num("marriage") : me.marriage;
            me.income = r.body.containsKey("income") ? r.num("income") : me.income;
            me.edu = r.body.containsKey("edu") ? r.num("edu") : me.edu;
            for (String key : new String[]{"industry", "job"}) {
                if (r.body.containsKey(key)) {
                    me.info.put(key, r.num(key));
                }
            }
            return "修改成功";
        });
        server.on("user/setClientId", r -> {
            // a device pushes to the user signed in on it last
            for (User user : r.state.users.values()) {
                if (user.clientId.equals(r.str("clientId"))) {
                    user.clientId = "";
                }
            }
            r.me().clientId = r.str("clientId");
            return "";
        });
        server.on("user/mobileAuthentication", r -> {
            User me = r.me();
            String mobile = mobile(r.str("mobile"));
            String code = r.state.smsCodes.get(mobile);
            if (code == null || !code.equals(r.str("code"))) {
                throw new ApiError(0, "验证码错误");
            }
            User owner = byMobile(r.state, mobile);
            if (owner != null && owner != me) {
                throw new ApiError(0, "该手机号已被其他账号使用");
            }
            r.state.smsCodes.remove(mobile);
            me.mobile = mobile;
            me.mobileAuth = 1;
            return "认证成功";
        });
        server.on("user/identityCheck", r -> {
            User me = r.me();
            // Only the name's length and the id number's format and check character are tested.
            // The name is never matched against the number.
            if (r.str("name").length() < 2 || !validIdCard(r.str("idCard"))) {
                throw new ApiError(0, "姓名或身份证号不正确");
            }
            me.realNameAuth = 1;
            return "认证成功";
        });
        server.on("user/wchatAuthentication", r -> {
            User me = r.me();
            if (r.str("unionid").isEmpty()) {
                throw new ApiError(0, "微信授权失败");
            }
            me.openid = r.str("openid");
            me.unionid = r.str("unionid");
            me.wchatAuth = 1;
            return "绑定成功";
        });
        server.on("user/modifyuserstatus", r -> {
            r.me().status = r.num("status");
            return "修改成功";
        });
        server.on("user/uploadLocation", r -> {
            User me = r.me();
            JSONObject location = r.body.getJSONObject("locationInfo");
            if (location != null) {
                me.latitude = location.getDoubleValue("latitude");
                me.longitude = location.getDoubleValue("longitude");
            }
            return "";
        });
        server.on("user/getUserAccount", r -> MoneyHandlers.account(r.state, r.me()));
        server.on("user/decodeCode", r -> {
            r.me();
            long inviter;
            try {
                // The share code is the inviter's user id in base 36. For example, "rs" is
                // 27*36+28 = 1000.
                inviter = Long.parseLong(r.str("shareCode"), 36);
            } catch (NumberFormatException e) {
                throw new ApiError(0, "邀请码无效");
            }
            if (!r.state.users.containsKey(inviter)) {
                throw new ApiError(0, "邀请码无效");
            }
            return r.state.url("share?inviter=" + inviter);
        });
        server.on("user/getChildList", r -> {
            User me = r.me();
            List<JSONObject> list = new ArrayList<>();
            for (User user : r.state.users.values()) {
                if (user.inviter == me.guid) {
                    JSONObject o = new JSONObject();
                    o.put("userId", user.guid);
                    o.put("nickName", user.nickName);
                    o.put("iconUrl", user.icon);
                    o.put("income", String.valueOf(user.earnings));
                    o.put("isHost", user.oneToOneStatus);
                    list.add(o);
                }
            }
            return r.page(list);
        });
        server.on("user/getInviteList", r -> {
            User me = r.me();
            List<JSONObject> list = new ArrayList<>();
            for (User user : r.state.users.values()) {
                if (user.inviter == me.guid) {
                    JSONObject o = new JSONObject();
                    o.put("nickName", user.nickName);
                    o.put("iconUrl", user.icon);
                    o.put("addTime", ServerState.time(user.regTime));
                    list.add(o);
                }
            }
            return r.page(list);
        });
        server.on("user/cancelHostStatus", r -> {
            User me = r.me();
            User host = r.user("hostId");
            if (host.inviter != me.guid || host.oneToOneStatus == 0) {
                throw new ApiError(0, "该用户不是你的主播");
            }
            host.oneToOneStatus = 0;
            return "已取消";
        });
        server.on("user/giveMobileCharge", r -> {
            User me = r.me();
            JSONObject o = new JSONObject();
            o.put("iconUpTimes", me.album.size());
            o.put("loginDays", loginDays(me));
            List<JSONObject> vips = new ArrayList<>();
            for (User user : r.state.users.values()) {
                if (r.state.isVip(user)) {
                    JSONObject vip = new JSONObject();
                    vip.put("iconUrl", user.icon);
                    vip.put("nickName", user.nickName);
                    vip.put("content", "已开通VIP");
                    vips.add(vip);
                }
            }
            o.put("vipList", vips);
            return o;
        });
        server.on("user/getMobileCharge", r -> {
            User me = r.me();
            if (!r.state.isVip(me)) {
                throw new ApiError(1304, "开通VIP后才能领取话费");
            }
            if (loginDays(me) < 7) {
                throw new ApiError(0, "连续登录7天后才能领取话费");
            }
            // Only the number's format is checked, and nothing is stored, so the claim is just
            // acknowledged.
            mobile(r.str("phone"));
            return "领取申请已提交";
        });

        // ---- lock ----
        server.on("lock/getSuitUserList", r -> {
            User me = r.me();
            List<JSONObject> list = new ArrayList<>();
            for (long id : me.friends) {
                User friend = r.state.users.get(id);
                if (friend.lockLover == 0) {
                    list.add(r.state.view(friend, me));
                }
            }
            return list;
        });
        server.on("lock/saveLockLovers", r -> {
            User me = r.me();
            User other = r.user("userId", "guid");
            if (!me.friends.contains(other.guid)) {
                throw new ApiError(0, "只能和好友绑定");
            }
            if (me.lockLover != 0 || other.lockLover != 0) {
                throw new ApiError(0, "已经绑定了情侣");
            }
            me.lockLover = other.guid;
            other.lockLover = me.guid;
            return "绑定成功";
        });
        server.on("lock/removeLockLovers", r -> {
            User me = r.me();
            User other = r.user("userId");
            if (me.lockLover != other.guid) {
                throw new ApiError(0, "没有绑定该用户");
            }
            me.lockLover = 0;
            other.lockLover = 0;
            return "已解除";
        });
    }

    private static String login(ServerState state, User user) {
        // Drops an earlier token of this user before the new one is issued, so signing in again
        // ends the older session.
        state.tokens.values().remove(user.guid);
        String token = UUID.randomUUID().toString().replace("-", "");
        state.tokens.put(token, user.guid);
        user.lastActive = System.currentTimeMillis();
        state.hostOnline(user);
        return token;
    }

    /** Whether a dotted version (1.0, 1.2.3) is below another; an empty one is not. */
    private static boolean older(String version, String newest) {
        String[] a = version.split("\\."), b = newest.split("\\.");
        // An empty version stops the loop at once, so it never counts as older. A missing part
        // counts as 0, so 1.2 against 1.2.1 compares 0 with 1 and is older.
        for (int i = 0; i < Math.max(a.length, b.length) && !version.isEmpty(); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    private static String mobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError(0, "请输入正确的手机号");
        }
        return mobile;
    }

    private static User byMobile(ServerState state, String mobile) {
        for (User user : state.users.values()) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    static long loginDays(User user) {
        // Counts days since registration plus one, not consecutive logins. A user who registered
        // 30 hours ago gets 1 + 1 = 2.
        return (System.currentTimeMillis() - user.regTime) / 86_400_000L + 1;
    }

    /** The 18-character resident id with its check character. */
    private static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        // Each of the first 17 digits is multiplied by its weight; the sum mod 11 indexes the
        // expected check character, and a final x is accepted in either case.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
