package com.core.lib;

import android.content.Intent;

import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.base.lib.util.PreferencesTools;
import com.basetools.CallHelper;
import com.core.lib.ui.activity.ChatActivity;
import com.core.lib.ui.activity.DatingVipInviteActivity;
import com.core.lib.ui.activity.DialogManagerActivity;
import com.core.lib.ui.activity.MainActivity;
import com.core.lib.ui.activity.MyStampActivity;
import com.core.lib.ui.activity.PayActivity;
import com.core.lib.ui.activity.StampPresentActivity;
import com.core.lib.ui.activity.VipActivity;
import com.ixdadex.payment.constant.PayStatus;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import unnamed.DatingInviteParams;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying for VIP, stamps and diamonds: the order is made on the server, then handed to the payment
 * service the user picks. WeChat is not installed here and the Alipay stand-in answers unpaid, so
 * each purchase ends in the screen's own failure message; only a test can make Alipay answer paid,
 * and then the server credits the order.
 */
public class PaymentTest extends AppTestBase {

    static AppDriver signedIn(String mobile) throws Exception {
        logIn(mobile);
        AppDriver app = new AppDriver();
        app.launch();
        app.settle(2000);
        return app;
    }

    static void open(AppDriver app, Intent intent) throws Exception {
        app.current().startActivity(intent);
        settle(app);
    }

    static void tapAndWait(AppDriver app, String key) throws Exception {
        assertTrue(key + " on " + app.describe(), app.tap(key));
        settle(app);
    }

    private static void settle(AppDriver app) throws Exception {
        app.settle(1500);
        if (app.current() instanceof StampPresentActivity) {
            // the free stamps of a first sign-in
            app.current().findViewById(R.id.tv_sure).performClick();
            app.settle(500);
        }
    }

    /** The chat with a user, as the router opens it. */
    static Intent chatWith(AppDriver app, String name, long uid) {
        return new Intent(app.current(), ChatActivity.class).putExtra("sendName", name).putExtra("sendUserIcon", "")
                .putExtra("sendUid", uid);
    }

    @Test
    public void vipOrderEndsInEachPaymentServicesAnswer() throws Exception {
        AppDriver app = signedIn("13800000004");
        tapAndWait(app, "我的");
        tapAndWait(app, "item_vip");
        assertTrue(app.describe(), app.current() instanceof VipActivity);
        assertTrue(app.scroll("irv_vip_pay_service_list", false));
        assertTrue(app.describe(), app.find("推荐") != null); // the recommended service's tag
        assertTrue(app.scroll("irv_vip_pay_service_list", true));
        tapAndWait(app, "VIP 30天");
        assertTrue(app.describe(), app.current() instanceof PayActivity);

        tapAndWait(app, "pay_activity_rl_wx_pay");
        assertEquals(PayStatus.WXPAY_NOT_INSTALLED.getMessage(), ShadowToast.getTextOfLatestToast());
        tapAndWait(app, "pay_activity_rl_alipay");
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        assertTrue(app.describe(), app.current() instanceof PayActivity);
    }

    @Test
    public void stampPackageIsOrderedFromTheStampPage() throws Exception {
        AppDriver app = signedIn("13800000004");
        // as the out-of-stamps prompt opens it (the "me" page shows its row to VIPs only)
        open(app, new Intent(app.current(), MyStampActivity.class));
        tapAndWait(app, "10张邮票");
        assertTrue(app.describe(), app.current() instanceof PayActivity);
        tapAndWait(app, "pay_activity_rl_alipay");
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedPaymentKeepsThePayPageOpenAfterTheOrdersWait() throws Exception {
        AppDriver app = signedIn("13800000004");
        open(app, new Intent(app.current(), MyStampActivity.class));
        app.settleUntil(() -> app.find("10张邮票") != null);
        tapAndWait(app, "10张邮票");
        tapAndWait(app, "pay_activity_rl_alipay");
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        settle(app);
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        assertTrue(app.describe(), app.current() instanceof PayActivity);
    }

    @Test
    public void callWithTooFewDiamondsOpensTheRechargeSheetThatOnlyATestCanPay() throws Exception {
        AppDriver app = signedIn("13800000005");
        // the call plugin creates a call channel with a host whose price the balance does not cover
        CallHelper.getCallApi().createChannel(8, 10002, null, null);
        app.settle(1500);
        assertTrue(app.describe(), app.current() instanceof DialogManagerActivity);

        tapAndWait(app, "ll_wxpay");
        assertEquals(PayStatus.WXPAY_NOT_INSTALLED.getMessage(), ShadowToast.getTextOfLatestToast());
        tapAndWait(app, "ll_alipay");
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());

        PayTask.setAnswerForTest(PayTask.RESULT_PAID);
        tapAndWait(app, "ll_alipay");
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.describe(), app.current() instanceof MainActivity);
    }

    @Test
    public void cancelledPaymentOpensNoServiceAndAPaidOneOpensVip() throws Exception {
        AppDriver app = signedIn("13800000004");
        tapAndWait(app, "我的");
        tapAndWait(app, "item_vip");
        tapAndWait(app, "VIP 30天");
        PayTask.setAnswerForTest(PayTask.RESULT_CANCELLED);
        tapAndWait(app, "pay_activity_rl_alipay");
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferencesTools.getInstance().getBoolean("userIsVip", false));

        payVipWithAlipay(app);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.describe(), app.current() instanceof MainActivity);
        assertTrue(PreferencesTools.getInstance().getBoolean("userIsVip", false));
    }

    @Test
    public void eachPaidRechargeOnAnOpenVipInviteSaysSuccessOnce() throws Exception {
        AppDriver app = signedInWithVip("13800000005");
        DatingInviteParams invite = new DatingInviteParams();
        invite.roomId = 1;
        invite.userRole = 1;
        open(app, new Intent(app.current(), DatingVipInviteActivity.class).putExtra("dateInviteParams", invite));
        PayTask.setAnswerForTest(PayTask.RESULT_PAID);
        for (int i = 0; i < 2; i++) {
            PreferencesTools.getInstance().putInt("diamondBalance", 0);
            tapAndWait(app, "iv_accept");
            int toasts = ShadowToast.shownToastCount();
            tapAndWait(app, "ll_alipay");
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
        }
    }

    /**
     * On the open PayActivity: Alipay, made to answer paid, reports the order to the server, and the page confirms
     * the VIP days at once for a renewal, else after its 60 s wait.
     */
    static void payVipWithAlipay(AppDriver app) throws Exception {
        app.settleUntil(() -> app.current() instanceof PayActivity);
        int vipDays = MyApplication.getInstance().getCurrentUser().getVipDays();
        PayTask.setAnswerForTest(PayTask.RESULT_PAID);
        tapAndWait(app, "pay_activity_rl_alipay");
        app.settleUntil(() -> MyApplication.getInstance().getCurrentUser().getVipDays() > vipDays);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        settle(app);
    }

    /** Signs in and buys 30 VIP days from the "me" page. */
    static AppDriver signedInWithVip(String mobile) throws Exception {
        AppDriver app = signedIn(mobile);
        tapAndWait(app, "我的");
        tapAndWait(app, "item_vip");
        tapAndWait(app, "VIP 30天");
        payVipWithAlipay(app);
        assertTrue(PreferencesTools.getInstance().getBoolean("userIsVip", false));
        return app;
    }
}
