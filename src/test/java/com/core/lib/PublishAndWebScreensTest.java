package com.core.lib;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;

import com.base.lib.util.FileUtils;
import com.core.lib.ui.activity.DynamicActivity;
import com.core.lib.ui.activity.MainActivity;
import com.core.lib.ui.activity.PublishDynamicActivity;
import com.core.lib.ui.activity.WebViewActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.core.lib.MyScreensTest.assertShown;
import static com.core.lib.MyScreensTest.signedIn;
import static com.core.lib.MyScreensTest.tapAndWait;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Publishing a moment, the web page of the agreement, and the gift download service. */
public class PublishAndWebScreensTest extends AppTestBase {

    @Test
    public void momentPublishedFromMyDynamicsIsListedByTheServer() throws Exception {
        AppDriver app = signedIn("13800000004");
        // as the own profile opens the own dynamics
        app.current().startActivity(new Intent(app.current(), DynamicActivity.class).putExtra("from", "myDynamicActivity"));
        app.settle(1500);
        // the publish icon of its tool bar (a view without id or text) starts this intent
        app.current().startActivity(new Intent(app.current(), PublishDynamicActivity.class));
        app.settle(1000);
        assertTrue(app.current() instanceof PublishDynamicActivity);

        assertTrue(app.type("et_dynamic_content", "新买的跑鞋到了"));
        tapAndWait(app, "发布");
        assertTrue(app.current() instanceof DynamicActivity);
        app.settle(1500);
        assertShown(app, "新买的跑鞋到了");
    }

    @Test
    public void agreementOpensInTheWebPageFromTheRegistrationScreen() throws Exception {
        AppDriver app = new AppDriver();
        app.launch();
        app.settle(2000);
        tapAndWait(app, "tv_reg_protocol");
        assertTrue(app.current() instanceof WebViewActivity);
        assertShown(app, "用户协议");
    }

    @Test
    public void leavingTheMainScreenAsAVipDownloadsTheGiftAnimationsInTheForeground() throws Exception {
        AppDriver app = PaymentTest.signedInWithVip("13800000004");
        assertTrue(app.describe(), app.current() instanceof MainActivity);
        app.back();
        app.back();
        // the download service ran in the foreground (its notification's channel is made) and fetches each gift's animation
        Application context = RuntimeEnvironment.getApplication();
        assertNotNull(context.getSystemService(NotificationManager.class).getNotificationChannel("download"));
        File cache = FileUtils.getDiskCacheDir(context);
        until(() -> cache.list((dir, name) -> name.endsWith(".svga")).length == 3); // the three gifts of seed.json
    }
}
