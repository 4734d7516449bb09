/*
 * Drives the account screens and the "my" page end to end, tapping views by id or by text through
 * AppDriver and checking what the screens show and what the server then holds. Most tests start
 * from signedIn, which logs in, forces the first account read and the dictionary load, launches
 * the app and dismisses the free-stamp screen if it comes up, so each test begins on the main
 * screen. tapAndWait fails at once with the screen's description when a tap finds nothing, then
 * lets 1.5 s of work settle. Some tests first change server state through a repository or as
 * another account, then open the screen that should reflect it.
 */
package com.core.lib;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.lib.logger.ILogger;
import com.core.lib.http.model.request.BlockRequest;
import com.core.lib.http.model.request.GiftSendRequest;
import com.core.lib.http.model.request.InfoRequest;
import com.core.lib.http.repository.ContactRepository;
import com.core.lib.http.repository.RecommendRepository;
import com.core.lib.http.repository.SysRepository;
import com.core.lib.http.repository.TradeRepository;
import com.core.lib.http.repository.UserRepository;
import com.core.lib.ui.activity.BlackListActivity;
import com.core.lib.ui.activity.ConditionsBlindActivity;
import com.core.lib.ui.activity.LoginActivity;
import com.core.lib.ui.activity.MainActivity;
import com.core.lib.ui.activity.MyDiamondActivity;
import com.core.lib.ui.activity.PerfectUserInfoActivity;
import com.core.lib.ui.activity.StampPresentActivity;
import com.core.lib.ui.activity.UserDetailActivity;
import com.core.lib.ui.activity.WalletActivity;
import com.core.lib.util.Tools;
import com.core.lib.util.UserInfoTools;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The screens of the account and the "my" page, each opened where the app opens it and showing what the server
 * stand-in holds (seed.json: 13800000004 is 清风, a man; 13800000001 is 林夏, a woman).
 */
public class MyScreensTest extends AppTestBase {
    private static final String QING_FENG = "13800000004";
    private static final String LIN_XIA = "13800000001";

    static AppDriver signedIn(String mobile) throws Exception {
        logIn(mobile);
        // the first read of an account hands out the free stamps, with their screen; it comes now, not amid a test
        ok(UserRepository.getInstance().getUserAccount());
        // an earlier start cached the dictionary (a start asks for it only while its splash screen lasts)
        SysRepository.getInstance().dictionary();
        // Blocks until the cached dictionary has entries in list 9, so screens that name profile
        // values from it have them before the launch.
        until(() -> !UserInfoTools.getList(9).isEmpty());
        AppDriver app = new AppDriver();
        app.launch();
        app.settle(2000);
        // The stamp screen can still appear on launch; confirming it returns to the main screen,
        // so every caller starts from the same place.
        if (app.current() instanceof StampPresentActivity) tapAndWait(app, "tv_sure");
        return app;
    }

    /**
     * A tap that finds no view fails here with the key and the screen's description, rather than
     * some later assertion failing far from the cause.
     */
    static void tapAndWait(AppDriver app, String key) throws Exception {
        assertTrue(key + "\n" + app.describe(), app.tap(key));
        app.settle(1500);
    }

    static void assertShown(AppDriver app, String key) {
        assertNotNull(key + " in\n" + app.describe(), app.find(key));
    }

    /**
     * Casts whatever the key finds, so a key that finds nothing or a view that is not a TextView
     * throws instead of returning text.
     */
    static String text(AppDriver app, String key) {
        return ((TextView) app.find(key)).getText().toString();
    }

    @Test
    public void loginWithTheSmsCodeFromTheRegistrationScreen() throws Exception {
        ILogger.DEBUG = true; // a debug build shows the code the server sent; here no SMS arrives
        // Not signed in here, so the launch stays on the registration screen, whose other-login
        // button leads to the phone login.
        AppDriver app = new AppDriver();
        app.launch();
        app.settle(2000);
        tapAndWait(app, "btn_other_login");
        assertTrue(app.current() instanceof LoginActivity);

        app.type("et_login_phone", QING_FENG);
        tapAndWait(app, "btn_get_code");
        // Only the digits of the latest toast's text are kept, so any words around the code are
        // dropped before it is typed in.
        app.type("et_login_code", ShadowToast.getTextOfLatestToast().replaceAll("\\D", ""));
        tapAndWait(app, "btn_login_phone");

        // A finished login lands on the main screen with the account's profile already held by the
        // application.
        assertTrue(app.current() instanceof MainActivity);
        assertEquals("清风", MyApplication.getInstance().getCurrentUser().getUserBase().getNickName());
        app.back();
        app.back(); // pressed again within a second the app closes: no login screen is left under it
        assertNull(app.current());
    }

    @Test
    public void profileAndDatingConditionsOpenFromMyPage() throws Exception {
        AppDriver app = signedIn(QING_FENG);
        tapAndWait(app, "我的");
        tapAndWait(app, "item_personal_info");
        assertTrue(app.current() instanceof PerfectUserInfoActivity);
        assertEquals("清风", text(app, "tv_user_nickname"));
        assertEquals("学历：本科", text(app, "tv_user_edu")); // named by the server's dictionary
        // The job is picked in two steps, an industry and then a job within it, before the row
        // shows the job.
        tapAndWait(app, "tv_user_job"); // the industry, then the job: a profile shows 职业 as both
        tapAndWait(app, "互联网");
        tapAndWait(app, "工程师");
        assertEquals("职业：工程师", text(app, "tv_user_job"));
        // Reads the profile back from the server, so the pick is known to be saved there and not
        // only shown; the expected value is the industry code the server stored.
        assertEquals(61, ok(RecommendRepository.getInstance().info(new InfoRequest("10004"))).getUserMend().getIndustry());

        tapAndWait(app, "tv_open_conditions");
        assertTrue(app.describe(), app.current() instanceof ConditionsBlindActivity);
        assertShown(app, "相亲条件");
    }

    @Test
    public void likeCountOnMyPageColorsTheCountOnly() throws Exception {
        AppDriver app = signedIn(QING_FENG);
        tapAndWait(app, "我的");
        CharSequence label = ((TextView) app.find("tv_verify_user_name")).getText();
        // With no likes the count is 0; in this label the count sits at index 4, after the
        // characters 3, 0, 天 and 内, so the single span must start there and cover no other text.
        assertEquals("30天内0人喜欢了你", label.toString());
        ForegroundColorSpan[] spans = ((Spanned) label).getSpans(0, label.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(4, ((Spanned) label).getSpanStart(spans[0]));
    }

    @Test
    public void profileWithAnIndustryButNoJobShowsTheIndustry() throws Exception {
        // The other account's profile is changed on the server first, giving it an industry and no
        // job, so the detail screen has only the industry to show.
        MessageScreensTest.asUser(LIN_XIA, "user/updateOtherInfo", "{\"industry\":62}");
        AppDriver app = signedIn(QING_FENG);
        // Opened with the guid extra the app passes; settleUntil waits for the name to load
        // instead of a fixed time.
        app.current().startActivity(new Intent(app.current(), UserDetailActivity.class).putExtra("guid", "10001"));
        app.settleUntil(() -> app.find("林夏") != null);
        assertEquals("教育", text(app, "tv_professional_value"));
    }

    @Test
    public void profileScrollsOnASwipeUpItsPhotos() throws Exception {
        AppDriver app = signedIn(QING_FENG);
        Tools.gotoPeopleHome(10001);
        app.settleUntil(() -> app.find("林夏") != null);
        // The extra settle lets the photo banner lay out, so its bounds below are real.
        app.settle(500);
        ScrollView page = (ScrollView) app.find("scroll_view");
        View photos = app.find("photo_banner");
        // a finger on 林夏's photos swipes up, from their bottom to their top, in small steps through the page
        float x = photos.getWidth() / 2f, from = photos.getBottom() - 1, to = photos.getTop() + 1;
        long down = SystemClock.uptimeMillis();
        // 42 events: i = 0 is the down at from, i = 1 to 40 each move a fortieth of the distance
        // (i = 20 is halfway), and i = 41 is the up at to, because min(i, 40) holds the last
        // point. All go to the ScrollView, which decides whether the page or the photos take the
        // drag.
        for (int i = 0; i <= 41; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 41 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, from + (to - from) * Math.min(i, 40) / 40, 0);
            page.dispatchTouchEvent(event);
            event.recycle();
        }
        app.settle(500);
        // A scroll offset above zero means the page, not the photos alone, took the upward swipe.
        assertTrue(app.describe(), page.getScrollY() > 0);
    }

    @Test
    public void savingLabelsKeepsTheDatingConditions() throws Exception {
        AppDriver app = signedIn(QING_FENG);
        tapAndWait(app, "我的");
        tapAndWait(app, "item_dating_conditions");
        // A city, an education and an income are picked, and 确定 saves the conditions.
        tapAndWait(app, "上海市");
        tapAndWait(app, "tv_match_edu");
        tapAndWait(app, "本科以上");
        tapAndWait(app, "tv_match_income");
        tapAndWait(app, "1万以上");
        tapAndWait(app, "确定");
        assertEquals("已完善", rowValue(app, "item_dating_conditions"));

        // Saving labels afterwards must not clear the conditions, so both rows are checked again
        // below.
        tapAndWait(app, "item_label");
        tapAndWait(app, "旅行");
        tapAndWait(app, "保存");
        assertEquals("已完善", rowValue(app, "item_label"));
        assertEquals("已完善", rowValue(app, "item_dating_conditions"));
    }

    /** The value a row of the "my" page shows beside its name. */
    private static String rowValue(AppDriver app, String row) {
        // Relies on the row's second child being the TextView with its value.
        return ((TextView) ((ViewGroup) app.find(row)).getChildAt(1)).getText().toString();
    }

    @Test
    public void avatarPickedInTheGalleryIsUploaded() throws Exception {
        AppDriver app = signedIn(QING_FENG);
        tapAndWait(app, "我的");
        tapAndWait(app, "civ_avatar");
        // An 8 × 8 PNG is written into the app's files directory, so the gallery pick has a real
        // image to upload.
        File image = new File(MyApplication.getInstance().getFilesDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(app.describe(), app.pick(image.getPath()));
        // The toast of a finished upload is awaited rather than a fixed time.
        app.settleUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(app.current() instanceof MainActivity);
        // The server's record of the account now has an icon path under /files/, where the upload
        // was stored.
        assertTrue(ok(RecommendRepository.getInstance().info(new InfoRequest("10004"))).getUserBase().getIcon().contains("/files/"));
    }

    @Test
    public void walletAndDiamondsShowTheServersAccount() throws Exception {
        AppDriver app = signedIn(LIN_XIA); // the wallet row shows for women and hosts
        tapAndWait(app, "我的");
        tapAndWait(app, "item_wallet");
        assertTrue(app.current() instanceof WalletActivity);
        assertEquals("0.00", text(app, "tv_wallet_amount"));
        assertEquals("收到的礼物按10钻石1元结算", text(app, "tv_wallet_rule"));
        tapAndWait(app, "tv_wallet_team"); // 若水, whom she invited, is a host: that can be revoked
        assertShown(app, "取消主播身份");

        // the diamond store row shows for VIPs only; its intent is the same plain one
        app.current().startActivity(new Intent(app.current(), MyDiamondActivity.class));
        app.settle(1500);
        assertTrue(app.current() instanceof MyDiamondActivity);
        assertEquals("钻石余额：0", text(app, "tv_diamond_balance"));
    }

    @Test
    public void walletBindsAnAlipayAccountThenWithdrawsTheIncome() throws Exception {
        // The gifts are sent by the other account before she signs in, so her wallet opens with
        // income to settle.
        logIn(QING_FENG);
        Answer<String> gifts = new Answer<>();
        TradeRepository.getInstance().send(new GiftSendRequest("10001", "2", 5, 0, 1), gifts); // 150 diamonds, ¥15.00
        // get waits for the server's answer, so the balance exists before the wallet reads it.
        gifts.get();
        AppDriver app = signedIn(LIN_XIA);
        tapAndWait(app, "我的");
        tapAndWait(app, "item_wallet");
        assertEquals("可结算：15.00", text(app, "tv_wallet_balance"));

        tapAndWait(app, "btn_withdraw");
        // Saving with the account field empty is refused with a prompt, and the withdrawal has to
        // be started again.
        tapAndWait(app, "tv_save");
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        tapAndWait(app, "btn_withdraw");
        // The flow asks for the account and then the name, each saved in turn; afterwards the
        // whole balance is gone and the record shows as under review.
        app.type("et_input", "linxia@example.com");
        tapAndWait(app, "tv_save");
        app.type("et_input", "林夏");
        tapAndWait(app, "tv_save");
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals("可结算：0.00", text(app, "tv_wallet_balance"));
        assertShown(app, "审核中"); // the record under 提现记录
    }

    @Test
    public void blackListShowsTheBlockedUserUntilRemoved() throws Exception {
        AppDriver app = signedIn(QING_FENG);
        Answer<String> blocked = new Answer<>();
        // The block is made after launch but before the list opens, so the list loaded on opening
        // must include the user; get waits for the server's answer.
        ContactRepository.getInstance().block(new BlockRequest("10001"), blocked);
        blocked.get();

        tapAndWait(app, "我的");
        tapAndWait(app, "item_settings");
        tapAndWait(app, "rl_black_list");
        assertTrue(app.current() instanceof BlackListActivity);
        assertShown(app, "林夏");
        assertNull(app.find("tv_black_empty"));

        // Removing the only row empties the list and brings up the empty view in its place.
        tapAndWait(app, "tv_item_remove");
        assertNull(app.find("林夏"));
        assertShown(app, "tv_black_empty");
    }
}
