package com.core.lib;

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
import com.core.lib.ui.activity.StarInterceptDialogActivity;
import com.core.lib.ui.activity.VipActivity;
import com.ixdadex.callplugin.callapi.CallApiImpl;
import com.ixdadex.callplugin.callapi.CallServiceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import unnamed.CallStateManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The call plugin's host side: a call from the chat asks the server for its channel; the plugin's own calls into the
 * app (CallApiImpl and CallServiceImpl, which the app hands it) reach the server, and a VIP refusal opens the app's
 * VIP store instead of the plugin's failure task (a short balance opens the recharge sheet: see PaymentTest).
 */
public class CallPluginTest extends AppTestBase {

    @Test
    public void callFromTheChatWithAStarHostIsRefusedToAManWithoutNobleVip() throws Exception {
        AppDriver app = PaymentTest.signedIn("13800000004");
        // made on the app's first look at the call state, as the main screen takes it
        CallStateManager.getInstance();
        assertTrue(CallHelper.getCallApi() instanceof CallApiImpl);
        assertTrue(CallHelper.getCallService() instanceof CallServiceImpl);

        PaymentTest.open(app, PaymentTest.chatWith10003(app));
        PaymentTest.tapAndWait(app, "btn_call_layout");
        assertEquals("明星主播仅对贵族开放", ShadowToast.getTextOfLatestToast());
        assertTrue(app.describe(), app.current() instanceof StarInterceptDialogActivity);
    }

    @Test
    public void pluginCallsReachTheServer() throws Exception {
        AppDriver app = PaymentTest.signedIn("13800000004");
        CallStateManager.getInstance();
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
        until(app, () -> answers.size() == 1);
        assertTrue(answers.toString(), !answers.get(0).toString().startsWith("failed"));
        api.heartBeat((String) answers.get(0), 10004, new AbstractHeartbeatSuccessTask() {
            @Override
            public void run(long diamonds) {
                answers.add((int) diamonds);
            }
        }, null);
        until(app, () -> answers.size() == 2);
        assertEquals(answers.get(1), PreferencesTools.getInstance().getInt("diamondBalance", -1));

        CallHelper.getCallService().getCallPricePer(10002, (video, audio) -> answers.add(video + "/" + audio));
        until(app, () -> answers.size() == 3);
        assertEquals("30/20", answers.get(2));

        // a woman's message through the plugin, paid with one of the stamps her first account read gives
        logIn("13800000001");
        ok(UserRepository.getInstance().getUserAccount());
        api.sendPrivateMessage("10004", "1", "你好", "1");
        app.settle(1500);
        logIn("13800000004");
        Answer<LoadNewsResponse> news = new Answer<>();
        MessageRepository.getInstance().loadNews(new LoadNewsRequest(), news);
        assertTrue(news.get().getListMsg().stream().anyMatch(m -> m.getSendUserId() == 10001));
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
        CallStateManager.getInstance();
        // a man without VIP calls a woman who is no host and no friend
        CallHelper.getCallApi().createChannel(8, 10001, null, failure);
        app.settle(1500);
        assertTrue(app.describe(), app.current() instanceof VipActivity);
        assertTrue(failures.isEmpty());
    }

    /** Lets the app run, its clock moving on, until {@code done} holds (at most 10 s). */
    private static void until(AppDriver app, BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            app.settle(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
