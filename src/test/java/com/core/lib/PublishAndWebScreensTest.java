package com.core.lib;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;

import com.base.lib.http.DownloadListener;
import com.base.lib.http.DownloadUtil;
import com.base.lib.util.FileUtils;
import com.core.lib.ui.activity.DynamicActivity;
import com.core.lib.ui.activity.MainActivity;
import com.core.lib.ui.activity.PublishDynamicActivity;
import com.core.lib.ui.activity.WebViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import unnamed.ApiUrls;

import static com.core.lib.MyScreensTest.assertShown;
import static com.core.lib.MyScreensTest.signedIn;
import static com.core.lib.MyScreensTest.tapAndWait;
import static org.junit.Assert.assertEquals;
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

    @Test
    public void aDownloadReportsItsProgressToItsOwnListenerOnly() throws Exception {
        signedIn("13800000004"); // the start's config has the server serve the plugins' files
        File cache = FileUtils.getDiskCacheDir(RuntimeEnvironment.getApplication());
        List<String> heard = new ArrayList<>();
        DownloadUtil.getInstance().reset(); // as its callers do, after the stop of an earlier test's main screen
        for (String name : new String[]{"datingPlugin.apk", "callPlugin.apk"}) {
            DownloadUtil.getInstance().downloadFile(ApiUrls.BASE_HOST + "files/" + name, new File(cache, "copy-" + name).getPath(),
                    new DownloadListener() {
                        @Override
                        public void onFinish(File file) {
                            heard.add(name + " done");
                        }

                        @Override
                        public void onProgress(int progress) {
                            heard.add(name + " " + progress);
                        }

                        @Override
                        public void onFailed(String errorInfo) {
                            heard.add(name + " failed");
                        }
                    });
            until(() -> heard.contains(name + " done") || heard.contains(name + " failed"));
        }
        // the first download's listener hears nothing of the second
        assertEquals(heard.toString(), "datingPlugin.apk done", heard.stream().filter(line -> line.startsWith("datingPlugin")).reduce((a, b) -> b).get());
    }
}
