package com.core.lib;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.base.lib.util.FileUtils;
import com.base.lib.util.PreferencesTools;
import com.basetools.CallHelper;
import com.basetools.api.ICallApi;
import com.basetools.task.AbstractCreateChannelFailureTask;
import com.basetools.task.AbstractCreateChannelSuccessTask;
import com.basetools.task.AbstractHeartbeatSuccessTask;
import com.core.lib.http.model.request.LoadNewsRequest;
import com.core.lib.http.model.response.LoadNewsResponse;
import com.core.lib.http.repository.MessageRepository;
import com.core.lib.http.repository.UserRepository;
import com.core.lib.ui.activity.ChatActivity;
import com.core.lib.ui.activity.MainActivity;
import com.core.lib.ui.activity.StarInterceptDialogActivity;
import com.core.lib.ui.activity.VipActivity;
import com.core.lib.util.Tools;
import com.ixdadex.callplugin.callapi.CallApiImpl;
import com.ixdadex.callplugin.callapi.CallServiceImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The call plugin's host side: a call from the chat asks the server for its channel and, with no plugin installed,
 * ends in the plugin download, whose file the plugin framework refuses to install; an incoming call's notification
 * offers the download on the screen that comes to the front; the plugin's own calls into the
 * app (CallApiImpl and CallServiceImpl, which the app hands it) reach the server, and a VIP refusal opens the app's VIP
 * store instead of the plugin's failure task (a short balance opens the recharge sheet: see PaymentTest).
 */
public class CallPluginTest extends AppTestBase {

    @Test
    public void callFromTheChatWithAOneToOneHostEndsInThePluginDownloadDialog() throws Exception {
        AppDriver app = PaymentTest.signedInWithVip("13800000004");
        // made on the app's first look at the call state, when the main screen counts the unread messages
        assertTrue(CallHelper.getCallApi() instanceof CallApiImpl);
        assertTrue(CallHelper.getCallService() instanceof CallServiceImpl);

        PaymentTest.open(app, PaymentTest.chatWith(app, "阿哲", 30001));
        callEndsInThePluginDownload(app);
    }

    @Test
    public void starHostTakesANobleVipWhichTheRefusalOffers() throws Exception {
        AppDriver app = PaymentTest.signedInWithVip("13800000004");
        PaymentTest.open(app, PaymentTest.chatWith(app, "星月", 10003));
        PaymentTest.tapAndWait(app, "btn_call_layout");
        assertEquals("明星主播仅对贵族开放", ShadowToast.getTextOfLatestToast());
        assertTrue(app.describe(), app.current() instanceof StarInterceptDialogActivity);

        PaymentTest.tapAndWait(app, "开通贵族");
        PaymentTest.payVipWithAlipay(app);
        PaymentTest.open(app, PaymentTest.chatWith(app, "星月", 10003));
        callEndsInThePluginDownload(app);
    }

    @Test
    public void starHostRefusalLeavesAUserWithoutVipOnTheChat() throws Exception {
        AppDriver app = PaymentTest.signedIn("13800000004");
        PaymentTest.open(app, PaymentTest.chatWith(app, "星月", 10003));
        PaymentTest.tapAndWait(app, "btn_call_layout");
        assertEquals("明星主播仅对贵族开放", ShadowToast.getTextOfLatestToast());
        assertTrue(app.describe(), app.current() instanceof ChatActivity);
    }

    /**
     * The call opens the router's plugin download dialog, which downloads the server's file; the plugin framework
     * refuses to install it, so the dialog ends asking for a restart.
     */
    private static void callEndsInThePluginDownload(AppDriver app) throws Exception {
        File apk = new File(FileUtils.getDiskCacheDir(app.current()), "callPlugin.apk");
        apk.delete(); // the start's own plugin check may have fetched it
        PaymentTest.tapAndWait(app, "btn_call_layout");
        app.settleUntil(() -> "请重新启动应用".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(apk.exists());
    }

    @Test
    public void pluginCallsReachTheServer() throws Exception {
        AppDriver app = PaymentTest.signedIn("13800000004");
        ICallApi api = CallHelper.getCallApi();
        List<Object> answers = new ArrayList<>();
        api.createChannel(8, 10002, new AbstractCreateChannelSuccessTask() {
            @Override
            public void run(String channelId) {
                answers.add(channelId);
            }
        }, new AbstractCreateChannelFailureTask() {
            @Override
            public void run() {
                answers.add("failed " + ShadowToast.getTextOfLatestToast());
            }
        });
        app.settleUntil(() -> answers.size() == 1);
        assertTrue(answers.toString(), !answers.get(0).toString().startsWith("failed"));
        api.heartBeat((String) answers.get(0), 10004, new AbstractHeartbeatSuccessTask() {
            @Override
            public void run(long diamonds) {
                answers.add((int) diamonds);
            }
        }, null);
        app.settleUntil(() -> answers.size() == 2);
        assertEquals(answers.get(1), PreferencesTools.getInstance().getInt("diamondBalance", -1));

        CallHelper.getCallService().getCallPricePer(10002, (video, audio) -> answers.add(video + "/" + audio));
        app.settleUntil(() -> answers.size() == 3);
        assertEquals("30/20", answers.get(2));

        // a woman's message through the plugin, paid with one of the stamps her first account read gives
        logIn("13800000001");
        ok(UserRepository.getInstance().getUserAccount());
        api.sendPrivateMessage("10004", "1", "你好清风", "1");
        app.settle(1500);
        logIn("13800000004");
        Answer<LoadNewsResponse> news = new Answer<>();
        MessageRepository.getInstance().loadNews(new LoadNewsRequest(), news);
        assertTrue(news.get().getListMsg().stream().anyMatch(m -> m.getSendUserId() == 10001 && "你好清风".equals(m.getContent())));

        // the call's end opens the chat with the other user
        CallHelper.getCallService().onCallActivityFinish(0, "10002", "若水");
        app.settle(1500);
        assertTrue(app.describe(), app.current() instanceof ChatActivity);
        MyScreensTest.assertShown(app, "若水");
    }

    @Test
    public void callPriceOfAUserWithoutHostInfoIsTheConfigDefault() throws Exception {
        AppDriver app = PaymentTest.signedIn("13800000004");
        List<String> answers = new ArrayList<>();
        // 林夏 is no host: her details carry no host info
        CallHelper.getCallService().getCallPricePer(10001, (video, audio) -> answers.add(video + "/" + audio));
        app.settleUntil(() -> answers.size() == 1);
        assertEquals("30/20", answers.get(0));
    }

    @Test
    public void callInviteFromItsNotificationOpensThePluginDownloadOnTheMainScreen() throws Exception {
        AppDriver app = MyScreensTest.signedIn("13800000002");
        UserRepository.getInstance().config(0); // as a later start fetches it: calls are on
        app.settleUntil(() -> Tools.getConfig().getNearbyAnchorModuleStatus() == 1);
        app.home();
        MessageScreensTest.asUser("13800000004", "one/createChannel", "{\"type\":8,\"userId\":10002}");
        NotificationManager notifications = (NotificationManager) app.current().getSystemService(Context.NOTIFICATION_SERVICE);
        app.settleUntil(() -> call(notifications) != null);
        call(notifications).contentIntent.send();
        app.settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(app.describe(), app.current() instanceof MainActivity);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.pb_plugin_update) != null);
    }

    /** The notification of the call invite (the invite's message comes with one of its own). */
    private static Notification call(NotificationManager notifications) {
        return shadowOf(notifications).getAllNotifications().stream().filter(n -> "PushToNewVideoCall"
                .equals(shadowOf(n.contentIntent).getSavedIntent().getStringExtra("from"))).findFirst().orElse(null);
    }

    @Test
    public void vipRefusalOpensTheVipStoreInsteadOfThePluginsFailureTask() throws Exception {
        List<String> failures = new ArrayList<>();
        AbstractCreateChannelFailureTask failure = new AbstractCreateChannelFailureTask() {
            @Override
            public void run() {
                failures.add("failed");
            }
        };
        AppDriver app = PaymentTest.signedIn("13800000005");
        // a man without VIP calls a woman who is no host and no friend
        CallHelper.getCallApi().createChannel(8, 10001, null, failure);
        app.settle(1500);
        assertTrue(app.describe(), app.current() instanceof VipActivity);
        assertTrue(failures.isEmpty());
    }
}
