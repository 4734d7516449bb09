package com.core.lib;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.base.lib.util.PreferencesTools;
import com.core.lib.http.model.request.InfoRequest;
import com.core.lib.http.repository.RecommendRepository;
import com.core.lib.ui.activity.MainActivity;
import com.core.lib.ui.activity.Register2Activity;
import com.core.lib.ui.activity.StampPresentActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The start: the app opens from the launcher; a new user registers through the server and reaches the main screen,
 * a user with a stored login goes straight there, and each of its four tabs shows its own page; the device's location
 * is uploaded on the way.
 */
public class StartTest extends AppTestBase {
    private final AppDriver app = new AppDriver();

    /** Runs before the base class closes the app's database, which the open screens still watch. */
    @After
    public void closeApp() {
        app.close();
    }

    /** On a phone's height, as the recommend page's like (a swipe across the middle of the screen) expects. */
    @Test
    @Config(qualifiers = "h640dp")
    public void newUserRegistersAndReachesMain() throws Exception {
        app.launch();
        // one-click login is not available here, so the register screen takes over
        assertTrue(app.tap(shown(app, "btn_fast_login")));
        app.settle(1000);
        assertEquals(Register2Activity.class, app.current().getClass());
        assertTrue(app.tap("rb_female"));
        assertTrue(app.tap("btn_start_dating"));
        shown(app, "sfav_recommended");
        assertEquals(MainActivity.class, app.current().getClass());
        assertFalse(PreferencesTools.getInstance().getString("token").isEmpty());
        // 清风, the top card, likes each new woman, at her registration: 我的 counts it; liking him back is a match
        assertTrue(app.tap(shown(app, "我的")));
        shown(app, "30天内1人喜欢了你");
        assertTrue(app.tap("推荐"));
        shown(app, "清风");
        // the free-stamp notice, see-through, comes over the page as its card swipes right: the page is only paused, so
        // the swipe's end shows the first like's guide there
        Activity main = app.current();
        main.startActivity(new Intent(main, StampPresentActivity.class));
        app.settle(0);
        assertTrue(main.findViewById(R.id.btn_like).performClick());
        app.settle(1000);
        assertFalse(PreferencesTools.getInstance().getBoolean("recommendRightGuide", true));
        shown(app, "配对成功");
    }

    @Test
    public void storedLoginGoesStraightToMainWhereEachTabShowsItsPage() throws Exception {
        logIn("13800000001");
        app.launch();
        shown(app, "tv_item_name");
        assertEquals(MainActivity.class, app.current().getClass());
        // the second tab follows the server's config: 附近, whose page lists the hosts nearby, nearest first
        showsTab(app, "附近", "星月");
        showsTab(app, "消息", "rl_see_me");
        showsTab(app, "我的", "tv_nickname");
        assertEquals("林夏", ((TextView) app.find("tv_nickname")).getText().toString());
        assertNull(app.find("sfav_recommended"));
        showsTab(app, "推荐", "sfav_recommended");
        assertNull(app.find("tv_nickname"));

        // the device's fix (the location stand-in's default, near Tiananmen) was uploaded: 清风 now sees her 3.7 km
        // away instead of the 4.4 km of her seeded place
        logIn("13800000004");
        assertEquals("3.7km", ok(RecommendRepository.getInstance().info(new InfoRequest("10001"))).getDistanceStr());
    }

    /** A VIP's second tab has three pages (附近, 明星, 相亲): 附近, which the pager lets go at 相亲, comes back with its rows. */
    @Test
    public void vipsNearbyPageKeepsItsRowsAfterTheDatingPage() throws Exception {
        AppDriver vip = PaymentTest.signedInWithVip("13800000001");
        showsTab(vip, "附近", "明星");
        showsTab(vip, "相亲", "阿哲的相亲房");
        vip.settle(1000);
        showsTab(vip, "附近", "星月");
        vip.close();
    }

    private static void showsTab(AppDriver app, String tab, String view) throws Exception {
        // a page's loading dialog covers the tabs until the server answers
        assertTrue(tab, app.tap(shown(app, tab)));
        shown(app, view);
    }

    /**
     * Lets the app and the server work until the view is shown (at most 20 s: a push comes within a 3 s poll, and its
     * banner then covers the screen for a while), closing on the way the screen of the free stamps that the first read
     * of an account brings.
     */
    private static String shown(AppDriver app, String key) throws Exception {
        for (int i = 0; i < 100 && app.find(key) == null; i++) {
            app.tap("tv_sure");
            app.settle(200);
        }
        assertNotNull(key + " in\n" + app.describe(), app.find(key));
        return key;
    }
}
