/*
 * Drives the signed-in app against the test server through AppDriver, sometimes going around the
 * screens. asUser logs a second account in by SMS code over plain HTTP and posts as that account.
 * message() builds messages that are written straight into the app's database. The tests then
 * check what the message tab, the chats, the footprint bubble and the dating screens show. They
 * read results back from the server through the repositories after logIn switches the account. The
 * alarm-driven fetch is reached by firing the AlarmManager's next scheduled alarm by hand, and
 * that alarm is only scheduled while the app is in the background.
 */
package com.core.lib;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.core.lib.db.RocketDatabase;
import com.core.lib.http.api.service.RoomService;
import com.core.lib.http.model.Message;
import com.core.lib.http.model.request.InfoRequest;
import com.core.lib.http.model.request.LoadNewsRequest;
import com.core.lib.http.model.request.RoomCreateRequest;
import com.core.lib.http.model.response.LoadNewsResponse;
import com.core.lib.http.repository.MessageRepository;
import com.core.lib.http.repository.RecommendRepository;
import com.core.lib.ui.activity.ChatActivity;
import com.core.lib.ui.activity.DatingChatActivity;
import com.core.lib.ui.activity.DatingInviteActivity;
import com.core.lib.ui.activity.DatingMessageActivity;
import com.core.lib.ui.activity.DatingPluginRouter;
import com.core.lib.ui.activity.FootPrintActivity;
import com.core.lib.ui.activity.PushNotifyActivity;
import com.core.lib.ui.activity.WindowTopActivity;
import com.igexin.sdk.PushManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiUrls;
import unnamed.HttpClient;
import unnamed.R;
import unnamed.ServiceProxy;

import static com.core.lib.MyScreensTest.assertShown;
import static com.core.lib.MyScreensTest.signedIn;
import static com.core.lib.MyScreensTest.tapAndWait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Messages: fetched by the alarm while the app is closed, listed in the message tab, read in the chat; the room's
 * message list and chat open as the dating plugin opens them; a room's invitation opens from its notification; a
 * message to the user is pushed to the open app; messages of one second keep their order; a like opens its chat; a
 * question in the chat is answered in its popup.
 */
public class MessageScreensTest extends AppTestBase {

    @Test
    public void messageFetchedByTheAlarmShowsInTheRoomMessageListAndItsChat() throws Exception {
        AppDriver app = signedIn("13800000001");
        PushManager.getInstance().stopService(app.current()); // no push comes: the message is the alarm's to fetch
        asUser("13800000004", "message/sendTextNew", "{\"userId\":\"10001\",\"content\":\"周末一起跑步吗\"}");
        while (app.current() != null) app.back(); // closing the app schedules the fetch
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Fires the fetch at once instead of waiting for the alarm's time; getNextScheduledAlarm
        // is null while the app is in front, so the app must be closed first, as the loop above
        // does.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        // The message-box row keyed by the sender's id 10004 appears once the fetch has stored the
        // message; waiting on it keeps the screens below from opening before the data is there.
        until(() -> MyApplication.getInstance().getDatabase().msgBoxDao().get(10004L) != null);

        // the dating plugin opens the room's message list
        MyApplication.getInstance().startActivity(new Intent(MyApplication.getInstance(), DatingMessageActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        app.settle(1500);
        assertTrue(app.current() instanceof DatingMessageActivity);
        assertShown(app, "周末一起跑步吗");
        tapAndWait(app, "清风");
        assertTrue(app.current() instanceof DatingChatActivity);
        assertShown(app, "在线"); // the partner's state, from the server
        assertShown(app, "周末一起跑步吗"); // the history, from the database
    }

    @Test
    public void visitedUserInARoomFetchedByTheAlarmShowsOnTheFootprintBubbleWhoseTouchOpensTheFootprints() throws Exception {
        logIn("13800000001");
        // The profile request stands for the visit that the footprint bubble later shows.
        ok(RecommendRepository.getInstance().info(new InfoRequest("30001"))); // 阿哲, the host of a room
        AppDriver app = signedIn("13800000001");
        app.home();
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // The app is at home, so the fetch alarm exists; firing it runs the fetch before the app
        // comes back.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        app.reopen();
        // The bubble may show some time after the reopen, so the wait polls for its view instead
        // of settling for a fixed time.
        app.settleUntil(() -> app.find("foot_print_dragview") != null);
        assertShown(app, "阿哲");
        tapAndWait(app, "foot_print_dragview"); // the bubble takes touches, not clicks
        assertTrue(app.current() instanceof FootPrintActivity);
    }

    @Test
    public void theMessageFetchIsScheduledWhileTheAppIsInTheBackgroundOnly() throws Exception {
        AppDriver app = signedIn("13800000001");
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        app.home();
        app.reopen();
        // Back in front, no alarm remains scheduled; going home again schedules a new one.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        app.home();
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void chatOpensAsTheProfileOpensItAndSends() throws Exception {
        AppDriver app = signedIn("13800000001");
        // Opens the chat as the profile does, through a static router call with the partner's
        // name, an empty second argument and the partner's id, so no intent is built here.
        DatingPluginRouter.ChatActivity("清风", "", 10004L);
        app.settle(1500);
        assertTrue(app.current() instanceof ChatActivity);
        assertShown(app, "清风");

        assertTrue(app.type("et_chat_input", "周末有空吗"));
        tapAndWait(app, "tv_chat_send");
        assertShown(app, "周末有空吗");
        // Signing in as the receiver and loading that account's news from the server shows that
        // the message left the device and was not only drawn locally.
        logIn("13800000004");
        Answer<LoadNewsResponse> news = new Answer<>();
        MessageRepository.getInstance().loadNews(new LoadNewsRequest(), news);
        assertTrue(news.get().getListMsg().stream().anyMatch(m -> "周末有空吗".equals(m.getContent())));
    }

    @Test
    public void sendButtonStaysWhenTheInputIsClearedAndTypedAgainAtOnce() throws Exception {
        AppDriver app = signedIn("13800000001");
        DatingPluginRouter.ChatActivity("清风", "", 10004L);
        app.settle(1500);
        assertTrue(app.type("et_chat_input", "周"));
        app.settle(500);
        // Clearing and retyping with no settle in between acts as a quick delete and retype; the
        // send button must still be there after the settle below.
        assertTrue(app.type("et_chat_input", ""));
        assertTrue(app.type("et_chat_input", "周末"));
        app.settle(500);
        assertShown(app, "tv_chat_send");
    }

    @Test
    public void datingInviteNotificationOpensTheInviteToTheHostsRoom() throws Exception {
        // a woman opens a room, as the dating plugin does for its host
        logIn("13800000001");
        // Creates the room through the room service as the signed-in account, blocking for the new
        // room's id, which the notification intent below carries.
        String roomId = HttpClient.getInstance(true).create(RoomService.class)
                .create(new RoomCreateRequest("周末相亲", 0, 0)).blockingFirst().data;
        AppDriver app = signedIn("13800000004");
        // the invitation's notification
        app.current().startActivity(new Intent(app.current(), PushNotifyActivity.class)
                .putExtra("from", "PushToShowDatingInvite").putExtra("roomId", roomId));
        // PushNotifyActivity is given the from and roomId extras that a pushed invitation carries;
        // the assertion shows that this from value leads to the invite screen.
        app.settle(1500);
        assertTrue(app.describe(), app.current() instanceof DatingInviteActivity);
        assertShown(app, "# 周末相亲 #");
        assertShown(app, "林夏");

        // accepted: the router opens the room through the dating plugin, which is first offered for download
        tapAndWait(app, "iv_accept");
        // The plugin download dialog is recognised by its progress bar view, not by its text.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.pb_plugin_update) != null);
    }

    @Test
    public void chatShowsSameSecondMessagesInOrderAndReadingItClearsTheTabBadge() throws Exception {
        AppDriver app = signedIn("13800000001");
        tapAndWait(app, "消息");
        RocketDatabase database = MyApplication.getInstance().getDatabase();
        database.updateMessage(message("41", 10001, 10004, "我们互相喜欢啦，开始聊天吧"), true, 2); // the match message: mine, unread
        // All three messages share one send second, so their order in the chat cannot come from
        // time alone; the two replies go into the database in one batch, in order.
        database.updateMessage(new ArrayList<>(List.of(message("42", 10004, 10001, "回复一"), message("43", 10004, 10001, "回复二"))));
        // settleUntil polls the described view tree until the badge's class name appears, which
        // happens once the tab has picked up the written rows.
        app.settleUntil(() -> app.describe().contains("TabBadgeView"));
        assertShown(app, "回复二"); // the conversation's row shows its latest message

        DatingPluginRouter.ChatActivity("清风", "", 10004L);
        app.settle(1500);
        String chat = app.describe();
        // The first reply must come before the second in the described view text, which is the
        // order in which they were written.
        assertTrue(chat, chat.indexOf("回复一") < chat.indexOf("回复二"));
        app.back();
        // Leaving the chat after reading it marks the conversation read, and the tab's badge goes.
        app.settleUntil(() -> !app.describe().contains("TabBadgeView"));
    }

    @Test
    public void unreadConversationStaysOnTheListAfterARelaunchAndOpensThere() throws Exception {
        AppDriver app = signedIn("13800000001");
        // The single unread reply is stored before the relaunch, so the start's clean-up has to
        // keep this conversation.
        MyApplication.getInstance().getDatabase().updateMessage(new ArrayList<>(List.of(message("42", 10004, 10001, "回复一"))));
        app.relaunch(); // the start clears the conversations with nothing unread
        app.settle(2000);
        tapAndWait(app, "消息");
        tapAndWait(app, "回复一");
        assertTrue(app.describe(), app.current() instanceof ChatActivity);
        app.back();
        app.settleUntil(() -> !app.describe().contains("TabBadgeView"));
    }

    @Test
    public void userBlockedInTheChatIsUnblockedThereOnTheNextVisit() throws Exception {
        AppDriver app = signedIn("13800000004");
        DatingPluginRouter.ChatActivity("星月", "", 10003L);
        app.settle(1500);
        // tool_bar_right is the chat's more button; both blocking and unblocking go through its
        // menu, whose item reads 取消屏蔽 once the user is blocked.
        tapAndWait(app, "tool_bar_right");
        tapAndWait(app, "tv_shielding");
        assertEquals("屏蔽成功", ShadowToast.getTextOfLatestToast());
        app.back();
        DatingPluginRouter.ChatActivity("星月", "", 10003L);
        app.settle(1500);
        tapAndWait(app, "tool_bar_right");
        tapAndWait(app, "取消屏蔽");
        assertEquals("已取消屏蔽", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowOfWhoLikedMeOpensTheChatWithThatUser() throws Exception {
        AppDriver app = signedIn("13800000001");
        tapAndWait(app, "消息");
        // The like is posted by the other account; the open app first shows it as a top banner,
        // which back dismisses before the list row is used.
        asUser("13800000004", "contact/like", "{\"userId\":\"10001\"}");
        app.settleUntil(() -> app.current() instanceof WindowTopActivity);
        app.back();
        app.settleUntil(() -> app.find("赞我的") != null);
        tapAndWait(app, "赞我的");
        tapAndWait(app, "btn_dialog_cancel"); // the offer of VIP, which would show who it is
        assertShown(app, "喜欢"); // the row's like back
        tapAndWait(app, "tv_item_name"); // the list has two header rows above the first
        assertTrue(app.describe(), app.current() instanceof ChatActivity);
        assertShown(app, "清风");
    }

    @Test
    public void questionPopupGoesWithItsChatAndPostsTheAnswerTappedThere() throws Exception {
        AppDriver app = signedIn("13800000004");
        Message question = message("44", 10001, 10004, "周末你更喜欢怎么过？");
        question.setExtendType(9);
        // The qaContent JSON carries the question and one answer, whose content is the label
        // tapped in the popup later.
        question.setQaContent("{\"questionContent\":\"周末你更喜欢怎么过？\",\"answers\":[{\"answerId\":\"1\",\"content\":\"在家看部电影\"}]}");
        MyApplication.getInstance().getDatabase().updateMessage(new ArrayList<>(List.of(question)));
        DatingPluginRouter.ChatActivity("林夏", "", 10001L);
        app.settleUntil(() -> app.find("dialog_qa_receive_tv_question") != null);
        app.back(); // the popup takes no keys: the chat closes, and the popup it showed is gone with it
        tapAndWait(app, "消息");
        // Finding the message list shows that back left the chat and returned to the main screen
        // instead of getting stuck on the popup.
        assertNotNull(app.describe(), app.find("rv_msg_box"));

        DatingPluginRouter.ChatActivity("林夏", "", 10001L);
        app.settleUntil(() -> app.find("dialog_qa_receive_tv_question") != null);
        tapAndWait(app, "在家看部电影");
        // Tapping the answer closes the popup and posts the answer as a chat message, which is
        // checked below on the server as the asker.
        assertNull(app.find("dialog_qa_receive_tv_question"));
        assertShown(app, "在家看部电影");
        logIn("13800000001");
        Answer<LoadNewsResponse> news = new Answer<>();
        MessageRepository.getInstance().loadNews(new LoadNewsRequest(), news);
        assertTrue(news.get().getListMsg().stream().anyMatch(m -> "在家看部电影".equals(m.getContent())));
    }

    @Test
    public void reportWithoutAChosenReasonDoesNotTakeTheReasonOfTheReportBefore() throws Exception {
        AppDriver app = signedIn("13800000004");
        PaymentTest.open(app, PaymentTest.chatWith(app, "林夏", 10001));
        report(app, "广告骚扰", "总发广告");
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        PaymentTest.open(app, PaymentTest.chatWith(app, "若水", 10002));
        // No reason is chosen this time; the error toast shows that the reason chosen in the first
        // report did not carry over to this dialog.
        report(app, null, "说话难听");
        assertEquals("请选择或填写举报原因", ShadowToast.getTextOfLatestToast());
    }

    /** Reports the chat's partner from its more button: the reason (when given) and the text. */
    private static void report(AppDriver app, String reason, String text) throws Exception {
        tapAndWait(app, "tool_bar_right");
        tapAndWait(app, "tv_report");
        // A null reason skips the reason tap, leaving only the typed text in the dialog.
        if (reason != null) tapAndWait(app, reason);
        assertTrue(app.type("ed_other_reason", text));
        tapAndWait(app, "btn_report_dialog_ok");
    }

    /** A text message of one second, 2026-12-17 12:00:00. */
    private static Message message(String msgId, long from, long to, String content) {
        Message message = new Message();
        // The id joins sender, receiver and msgId, so the same msgId between the same pair names
        // the same row; the tests keep their msgIds distinct.
        message.setId(from + "-" + to + "_" + msgId);
        message.setMsgId(msgId);
        message.setSendUserId(from);
        // Names follow the two ids these tests use: 10004 gets one name and any other id gets the
        // other.
        message.setSendUserName(from == 10004 ? "清风" : "林夏");
        message.setRecvUserId(to);
        message.setRecvUserName(to == 10004 ? "清风" : "林夏");
        message.setBaseType(1);
        message.setContent(content);
        // Every message gets the same second, which the ordering test relies on.
        message.setSendTime("2026-12-17 12:00:00");
        return message;
    }

    @Test
    public void messageFromAnotherUserIsPushedToTheOpenAppsBannerAndMessageList() throws Exception {
        AppDriver app = signedIn("13800000001");
        tapAndWait(app, "消息");
        // Unlike the alarm test, the push service keeps running here, so the message reaches the
        // open app as a banner.
        asUser("13800000004", "message/sendText", "{\"userId\":\"10001\",\"content\":\"今晚一起吃饭吗\"}");
        // the push service fetches what the server queued for this device, and the receiver the message
        app.settleUntil(() -> app.current() instanceof WindowTopActivity);
        assertShown(app, "今晚一起吃饭吗");
        // Tapping the banner's body opens the conversation, where the message shows again.
        tapAndWait(app, "ll_window_top_body");
        assertShown(app, "今晚一起吃饭吗");
    }

    /** Acts as another user on the server, as a second phone would. */
    static void asUser(String mobile, String path, String json) throws IOException {
        // Asks the server for an SMS code and reads it from the response's data.checkCode, so the
        // second account logs in without a phone.
        String code = JSON.parseObject(post("login/smsCode", "{\"mobile\":\"" + mobile + "\"}", null))
                .getJSONObject("data").getString("checkCode");
        // The login response's data field is the token, which is sent as the header on the actual
        // request.
        post(path, json, JSON.parseObject(post("login/mobileLogin",
                "{\"mobile\":\"" + mobile + "\",\"code\":\"" + code + "\"}", null)).getString("data"));
    }

    private static String post(String path, String json, String token) throws IOException {
        // Uses plain HttpURLConnection against ApiUrls.BASE_HOST, outside the app's HTTP client,
        // with the token passed explicitly when there is one.
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiUrls.BASE_HOST + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        if (token != null) connection.setRequestProperty(ServiceProxy.TOKEN_HEADER, token);
        // Setting doOutput and writing the body makes the request a POST; the response is read
        // whole as UTF-8 text, and an error status throws IOException from getInputStream.
        connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
