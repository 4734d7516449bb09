package com.core.server;

import com.alibaba.fastjson.JSONObject;
import com.core.server.ServerState.User;
import com.core.server.StandInServer.ApiError;
import com.core.server.StandInServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in's money requests (trade/, pay/ and the account of user/getUserAccount). Balances
 * change only through what the app can do by itself: gifts spend diamonds (and earn the receiver
 * income), texts spend stamps, a new account gets its free stamps once. Orders for VIP, diamonds
 * and stamps are recorded unpaid, and credited once the payment service reports them paid.
 */
final class MoneyHandlers {

    static final int DIAMONDS_SHORT = 1100;

    static final int SERVICE_DIAMONDS = 1;

    static final int SERVICE_VIP = 2;

    static final int SERVICE_STAMPS = 3;

    /** Where the payment service reports a paid order (the notify_url of an Alipay order). */
    static final String NOTIFY_PATH = "pay/notify";

    private MoneyHandlers() {
    }

    static void register(StandInServer server) {
        server.on("trade/getBeanService", r -> services(r, SERVICE_DIAMONDS, -1));
        server.on("trade/getStampService", r -> services(r, SERVICE_STAMPS, -1));
        server.on("trade/getVipService", r -> services(r, SERVICE_VIP, r.num("star")));
        server.on("pay/wechatOrder", r -> {
            JSONObject order = order(r);
            JSONObject o = new JSONObject();
            o.put("appId", r.state.config.getString("wxAppId"));
            // partnerId and sign are empty strings here; a real WeChat Pay app payment request
            // carries the merchant's partner id and a signature computed over its fields.
            o.put("partnerId", "");
            o.put("prepayId", order.getString("orderId"));
            o.put("packageValue", "Sign=WXPay");
            o.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
            o.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            o.put("sign", "");
            return o;
        });
        server.on("pay/aliOrder", r -> {
            JSONObject order = order(r);
            // This order string has no app id and no signature; a real Alipay app-payment order
            // string carries both.
            return "out_trade_no=" + order.getString("orderId") + "&subject=" + order.getString("serviceName")
                    + "&total_amount=" + order.getString("price") + "&notify_url=" + r.state.baseUrl + NOTIFY_PATH;
        });
        server.on("trade/giftList", r -> {
            r.me();
            List<JSONObject> gifts = new ArrayList<>();
            for (Object item : r.state.gifts) {
                JSONObject gift = new JSONObject();
                gift.putAll((JSONObject) item);
                gift.put("giftUrl", r.state.url(gift.getString("giftUrl")));
                gift.put("svgaUrl", r.state.served("gift-" + gift.getString("giftId") + ".svga"));
                gifts.add(gift);
            }
            JSONObject o = new JSONObject();
            o.put("gifts", gifts);
            o.put("lastTime", r.state.config.getLongValue("giftTime"));
            return o;
        });
        server.on("trade/sendGift", r -> {
            User me = r.me();
            User to = r.user("userId");
            PeopleHandlers.notBlocked(me, to);
            giveGift(r.state, me, to, r.str("giftId"), r.num("count"));
            return "赠送成功";
        });
        server.on("trade/incomeFlow", r -> records(r, "income", "desc"));
        server.on("trade/getPayFlowList", r -> records(r, "pay|stamp", "serviceName"));
        server.on("trade/withdrawRecord", r -> {
            List<JSONObject> list = records(r, "withdraw", "desc");
            for (JSONObject o : list) {
                o.put("statusDesc", "审核中");
                o.put("amount", String.format(Locale.US, "%.2f", o.getIntValue("amount") / 10.0)); // in yuan, as the wallet shows it
            }
            return list;
        });
        server.on("trade/withdraw", r -> {
            User me = r.me();
            if (me.alipayAccount.isEmpty()) {
                throw new ApiError(0, "请先绑定支付宝账号");
            }
            int amount = r.num("amount") > 0 ? r.num("amount") : me.earnings;
            int min = r.state.config.getIntValue("cashWithdrawalMin");
            if (amount / 10.0 < min) {
                throw new ApiError(0, "提现金额不能少于" + min + "元");
            }
            if (amount > me.earnings) {
                throw new ApiError(0, "可提现余额不足");
            }
            me.earnings -= amount;
            r.state.record(me, "withdraw", "提现到支付宝 " + me.alipayAccount, amount, 0);
            return "提现申请已提交";
        });
        server.on("trade/addAlipayAccount", r -> {
            User me = r.me();
            if (r.str("account").isEmpty() || r.str("name").isEmpty()) {
                throw new ApiError(0, "请填写支付宝账号和姓名");
            }
            me.alipayAccount = r.str("account");
            me.alipayName = r.str("name");
            return "绑定成功";
        });
        server.on("trade/getAlipayAccount", r -> {
            User me = r.me();
            if (me.alipayAccount.isEmpty()) {
                return null;
            }
            JSONObject o = new JSONObject();
            o.put("account", me.alipayAccount);
            o.put("name", me.alipayName);
            return o;
        });
        server.on("trade/getGuardList", r -> {
            User me = r.me();
            User user = r.body.getLongValue("userId") != 0 ? r.user("userId") : me;
            return ranking(r, user, "income");
        });
        server.on("trade/getAdoreList", r -> {
            User me = r.me();
            JSONObject o = new JSONObject();
            o.put("list", ranking(r, me, "pay"));
            return o;
        });
    }

    /** GetUserAccountResponse of the user; the first one of an account hands out its free stamps. */
    static JSONObject account(ServerState state, User me) {
        JSONObject o = new JSONObject();
        if (!me.freeStampsGiven) {
            me.freeStampsGiven = true;
            me.stamps += state.config.getIntValue("freeStamps");
            o.put("giveRose", 1);
        }
        o.put("rose", me.stamps);
        o.put("accountBalance", me.diamonds);
        // the settleable income in yuan, which the wallet checks against cashWithdrawalMin (yuan)
        o.put("amount", String.format(Locale.US, "%.2f", me.earnings / 10.0));
        o.put("vipDays", me.vipDays);
        o.put("regDays", (System.currentTimeMillis() - me.regTime) / 86_400_000L + 1);
        o.put("ruleDesc", "收到的礼物按10钻石1元结算");
        return o;
    }

    /** Spends the sender's diamonds on a gift and credits the receiver's income. */
    static JSONObject giveGift(ServerState state, User me, User to, String giftId, int count) {
        JSONObject gift = state.gift(giftId);
        if (gift == null) {
            throw new ApiError(0, "礼物不存在");
        }
        if (to == me) {
            throw new ApiError(0, "不能给自己送礼物");
        }
        count = Math.max(count, 1);
        int cost = gift.getIntValue("price") * count;
        if (me.diamonds < cost) {
            throw new ApiError(DIAMONDS_SHORT, "钻石余额不足，请先充值");
        }
        me.diamonds -= cost;
        to.earnings += cost;
        state.record(me, "pay", "送给" + to.nickName + "的" + gift.getString("name") + " x" + count, cost, to.guid);
        state.record(to, "income", "收到" + me.nickName + "的" + gift.getString("name") + " x" + count, cost, me.guid);
        return gift;
    }

    /** Spends diamonds for a call; false when the balance is short. */
    static boolean charge(ServerState state, User payer, User payee, int amount, String text) {
        if (payer.diamonds < amount) {
            return false;
        }
        payer.diamonds -= amount;
        payee.earnings += amount;
        state.record(payer, "pay", text, amount, payee.guid);
        state.record(payee, "income", text, amount, payer.guid);
        return true;
    }

    private static JSONObject services(Req r, int type, int star) {
        r.me();
        List<JSONObject> list = new ArrayList<>();
        for (Object item : r.state.services) {
            JSONObject service = (JSONObject) item;
            if (service.getIntValue("serviceType") == type && (star < 0 || service.getIntValue("star") == star)) {
                list.add(service);
            }
        }
        JSONObject o = new JSONObject();
        o.put("serviceList", list);
        return o;
    }

    private static JSONObject order(Req r) {
        User me = r.me();
        JSONObject service = service(r.state, r.str("serviceId"));
        if (service == null) {
            throw new ApiError(0, "商品不存在");
        }
        JSONObject order = new JSONObject();
        order.put("orderId", "SO" + System.currentTimeMillis() + r.state.id());
        order.put("user", me.guid);
        order.put("serviceId", service.getString("serviceId"));
        order.put("serviceName", service.getString("serviceName"));
        order.put("price", service.getString("price"));
        order.put("status", "unpaid");
        order.put("time", System.currentTimeMillis());
        r.state.orders.add(order);
        return order;
    }

    /** The service on sale under this id, or null. */
    private static JSONObject service(ServerState state, String serviceId) {
        for (Object item : state.services) {
            JSONObject service = (JSONObject) item;
            if (service.getString("serviceId").equals(serviceId)) {
                return service;
            }
        }
        return null;
    }

    /**
     * The payment service's report on an order: a successful trade of an unpaid order credits its
     * buyer once with the VIP days (noble ones for a star service), diamonds or stamps of its
     * service. False for anything else.
     */
    static boolean settle(ServerState state, String orderId, String tradeStatus) {
        if (!"TRADE_SUCCESS".equals(tradeStatus)) {
            return false;
        }
        for (JSONObject order : state.orders) {
            if (order.getString("orderId").equals(orderId) && "unpaid".equals(order.getString("status"))) {
                order.put("status", "paid");
                User buyer = state.users.get(order.getLongValue("user"));
                JSONObject service = service(state, order.getString("serviceId"));
                int type = service.getIntValue("serviceType");
                if (type == SERVICE_VIP) {
                    buyer.vipDays += service.getIntValue("dayNumber");
                    buyer.noble |= service.getIntValue("star") > 0;
                } else if (type == SERVICE_DIAMONDS) {
                    buyer.diamonds += service.getIntValue("beanNumber");
                } else {
                    buyer.stamps += service.getIntValue("beanNumber");
                }
                return true;
            }
        }
        return false;
    }

    /** The user's money records whose kind matches the pattern, newest first, one page. */
    private static List<JSONObject> records(Req r, String kind, String textKey) {
        User me = r.me();
        List<JSONObject> list = new ArrayList<>();
        for (int i = r.state.ledger.size() - 1; i >= 0; i--) {
            JSONObject entry = r.state.ledger.get(i);
            if (entry.getLongValue("user") == me.guid && entry.getString("kind").matches(kind)) {
                JSONObject o = new JSONObject();
                o.put(textKey, entry.getString("text"));
                o.put("addTime", ServerState.time(entry.getLongValue("time")));
                o.put("amount", String.valueOf(entry.getIntValue("amount")));
                list.add(o);
            }
        }
        return r.page(list);
    }

    /** The other users of the user's gift records of one kind, largest total first. */
    private static List<JSONObject> ranking(Req r, User user, String kind) {
        Map<Long, Integer> totals = new LinkedHashMap<>();
        for (JSONObject entry : r.state.ledger) {
            if (entry.getLongValue("user") == user.guid && kind.equals(entry.getString("kind"))) {
                totals.merge(entry.getLongValue("other"), entry.getIntValue("amount"), Integer::sum);
            }
        }
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<Long, Integer> total : totals.entrySet()) {
            User other = r.state.users.get(total.getKey());
            if (other != null) {
                JSONObject o = r.state.wrap("baseUser", other, user);
                o.put("userId", other.guid);
                o.put("nickName", other.nickName);
                o.put("iconUrl", other.icon);
                o.put("amount", total.getValue());
                list.add(o);
            }
        }
        list.sort((a, b) -> b.getIntValue("amount") - a.getIntValue("amount"));
        return list;
    }
}
