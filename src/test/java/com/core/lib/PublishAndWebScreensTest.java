package com.core.lib;

import android.app.Notification;
import android.content.Intent;

import com.core.lib.service.DownLoadService;
import com.core.lib.ui.activity.DynamicActivity;
import com.core.lib.ui.activity.MainActivity;
import com.core.lib.ui.activity.PublishDynamicActivity;
import com.core.lib.ui.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static com.core.lib.MyScreensTest.assertShown;
import static com.core.lib.MyScreensTest.signedIn;
import static com.core.lib.MyScreensTest.tapAndWait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
    public void leavingTheMainScreenAsAVipStartsTheDownloadServiceInTheForeground() throws Exception {
        AppDriver app = PaymentTest.signedInWithVip("13800000004");
        assertTrue(app.describe(), app.current() instanceof MainActivity);
        app.back();
        app.back();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (intent != null && !DownLoadService.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertTrue(intent != null && intent.getBooleanExtra("userIsVip", false));
        ServiceController<DownLoadService> service = Robolectric.buildService(DownLoadService.class, intent).create().startCommand(0, 1);

        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(RuntimeEnvironment.getApplication().getString(unnamed.R.string.app_name),
                shadowOf(notification).getContentTitle());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
