/*
 * Opens every activity declared in the app's manifest, signed in, each with the extras chosen by
 * intentFor, and checks that it shows a view or a dialog. A screen that shows nothing while not
 * being in TRAMPOLINES, or one that throws while opening, settling or closing, adds a line to
 * faults. The loop then goes on to the next activity, and the test fails once at the end with all
 * of them listed. settle alternates moving the main looper's clock with real sleeps, so answers
 * from the server's threads arrive and get handled.
 */
package com.core.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.core.lib.http.model.DictPayService;
import com.core.lib.http.model.DynamicUnReadMessage;
import com.core.lib.http.model.Message;
import com.core.lib.http.model.Push;
import com.core.lib.http.model.VideoOrImage;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DatingInviteParams;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every activity of the manifest opens, signed in, with the extras its callers pass, and shows its layout (the
 * fragments are covered through the activities that host them).
 */
public class ScreensTest extends AppTestBase {

    /** Screens without a view of their own: they pass a push or a WeChat answer on. */
    private static final List<String> TRAMPOLINES = Arrays.asList("com.core.lib.ui.activity.PushNotifyActivity",
            "com.zalvivex.aimoyou.wxapi.WXEntryActivity", "com.zalvivex.aimoyou.wxapi.WXPayEntryActivity");

    /** The intent the program builds for the screen, with its callers' extras. */
    private static Intent intentFor(String name) throws ClassNotFoundException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        Message message = new Message();
        message.setSendUserId(10001);
        message.setSendUserName("林夏");
        message.setContent("你好");
        Push push = new Push();
        push.setType(Push.PUSH_TYPE_NEW_MSG);
        push.setMessage(message);
        DatingInviteParams invite = new DatingInviteParams();
        invite.roomId = 1;
        // Both fields get the same text.
        invite.roomName = invite.roomTitle = "# 周末相亲 #";
        invite.hostName = "红娘";
        invite.guestName = "林夏";
        // Matches on the simple class name after the last dot; a screen not listed here gets the
        // intent with no extras.
        switch (name.substring(name.lastIndexOf('.') + 1)) {
            case "ChatActivity":
            case "DatingChatActivity":
                intent.putExtra("sendName", "林夏").putExtra("sendUserIcon", "").putExtra("sendUid", 10001L);
                break;
            case "WebViewActivity":
                intent.putExtra("webUrl", "about:blank").putExtra("title", "帮助");
                break;
            case "UserDetailActivity":
                intent.putExtra("guid", "10001");
                break;
            case "DynamicActivity":
                intent.putExtra("from", "userDynamicActivity").putExtra("sendName", "林夏").putExtra("guid", 10001L);
                break;
            case "PhotoViewActivity":
            case "PhotosActivity":
                ArrayList<VideoOrImage> photos = new ArrayList<>();
                // The image is served by the test server, so loading it never leaves the test.
                photos.add(new VideoOrImage(server.baseUrl() + "img/u10001a.png", false, ""));
                intent.putExtra("PhotoList", photos).putExtra("userName", "林夏");
                break;
            case "PraiseMeActivity":
                intent.putExtra("type", 1).putExtra("title", "喜欢我的");
                break;
            case "SeeMeActivity":
                intent.putExtra("count", 0).putExtra("title", "谁看过我");
                break;
            case "PayActivity":
                // An empty pay-service object is enough for the screen to open.
                DictPayService service = new DictPayService();
                intent.putExtra("dict_pay_service", service).putExtra("KEY_VIP_TYPE", 1);
                break;
            case "DatingInviteActivity":
            case "DatingVipInviteActivity":
                intent.putExtra("dateInviteParams", invite);
                break;
            case "HomeInviteMsgActivity":
            case "HostOnlineNotifyActivity":
            case "WindowTopActivity":
            case "WindowMiddleActivity":
                // The push carries the message built above, typed as a new message.
                intent.putExtra("pushMsg", push).putExtra("isRunningForeground", 1);
                break;
            case "DynamicMessageDetailActivity":
                intent.putExtra("DYNAMIC_UN_READ_ITEM_TAG", new DynamicUnReadMessage());
                break;
            case "DialogManagerActivity":
                intent.putExtra("type", 0).putExtra("userId", 10001L).putExtra("nickname", "林夏").putExtra("avatar", "");
                break;
            case "LoginActivity":
                intent.putExtra("isShowBack", true);
                break;
            case "PublishDynamicActivity":
                intent.putExtra("shareImagePath", "");
                break;
            default:
        }
        return intent;
    }

    /** Runs the main looper, the app's clock moving on in 20 ms steps, while the server answers. */
    private static void settle(long millis) throws InterruptedException {
        // Runs until the wall-clock time is up: each pass moves the looper clock 20 ms and then
        // sleeps 20 ms, so settle(500) makes at most about 25 passes.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void everyScreenOpensWithItsLayout() throws Exception {
        logIn("13800000004");
        ShadowChoreographer.setPaused(true);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo[] activities = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_ACTIVITIES).activities;
        List<String> faults = new ArrayList<>();
        for (ActivityInfo info : activities) {
            // Clears the recorded dialogs, so one left by an earlier screen cannot count as shown
            // for this one.
            ShadowDialog.reset();
            try {
                @SuppressWarnings("unchecked")
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                        (Class<? extends Activity>) Class.forName(info.name), intentFor(info.name)).setup();
                settle(500);
                Activity activity = controller.get();
                ViewGroup content = activity.findViewById(android.R.id.content);
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Shown means the content view has a child, or the latest dialog since the reset
                // is showing.
                boolean shown = content.getChildCount() > 0 || (dialog != null && dialog.isShowing());
                if (!shown && !TRAMPOLINES.contains(info.name)) faults.add(info.name + ": nothing shown");
                // Each activity is torn down before the next, so screens do not pile up or outlive
                // their turn.
                controller.pause().stop().destroy();
            } catch (Throwable e) {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                // Keeps the message lines and only the frames from com.core or unnamed., at most
                // eight lines, each starting on a new line.
                faults.add(info.name + ": " + trace.toString().lines().filter(l -> !l.contains("\tat ") || l.contains("com.core") || l.contains("unnamed."))
                        .limit(8).reduce("", (a, b) -> a + "\n" + b));
            }
        }
        // One failure message lists every fault, one per screen.
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }
}
