package com.core.lib.http;

import android.content.Intent;
import android.widget.EditText;

import com.base.lib.http.Api.ApiException;
import com.base.lib.logger.ILogger;
import com.base.lib.util.PreferencesTools;
import com.core.lib.AppTestBase;
import com.core.lib.MyApplication;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.Message;
import com.core.lib.http.model.Moment;
import com.core.lib.http.model.TComment;
import com.core.lib.http.model.request.DynamicCommentRequest;
import com.core.lib.http.model.request.DynamicListRequest;
import com.core.lib.http.model.request.GiftSendRequest;
import com.core.lib.http.model.request.InfoRequest;
import com.core.lib.http.model.request.LikeRequest;
import com.core.lib.http.model.request.LoadNewsRequest;
import com.core.lib.http.model.request.MobileRequest;
import com.core.lib.http.model.request.PublishDynamicRequest;
import com.core.lib.http.model.request.RecommendListRequest;
import com.core.lib.http.model.request.RegisterRequest;
import com.core.lib.http.model.request.SendTextRequest;
import com.core.lib.http.model.request.SmsCodeRequest;
import com.core.lib.http.model.response.GetUserAccountResponse;
import com.core.lib.http.model.response.LoadNewsResponse;
import com.core.lib.http.model.response.SmsCodeResponse;
import com.core.lib.http.repository.ContactRepository;
import com.core.lib.http.repository.DynamicRepository;
import com.core.lib.http.repository.LoginRepository;
import com.core.lib.http.repository.MessageRepository;
import com.core.lib.http.repository.RecommendRepository;
import com.core.lib.http.repository.TradeRepository;
import com.core.lib.http.repository.UserRepository;
import com.core.lib.ui.activity.LoginActivity;
import com.core.lib.ui.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.Resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a user does with the app, each step through the repositories as the screens call them and answered from the
 * server stand-in's own state (seed.json: 10001 is a woman who likes new men, 10004 a man with diamonds). Registration
 * from the launcher is StartTest's; here new users come by the phone number path.
 */
public class UserJourneyTest extends AppTestBase {
    /**
     * The message test shows that this number signs in as user 10001.
     */
    private static final String LIN_XIA = "13800000001";
    private static final String QING_FENG = "13800000004";
    /**
     * Counts registrations in this JVM so each register call uses a new number: the first gives
     * 13912340001, the second 13912340002.
     */
    private static int registered;

    /** A new man registers as the login and registration screens do; returns his number. */
    private static String register() {
        String mobile = String.format("1391234%04d", ++registered);
        SmsCodeResponse sms = ok(LoginRepository.getInstance().smsCode(new SmsCodeRequest(mobile)));
        MobileRequest login = new MobileRequest();
        login.setMobile(mobile);
        login.setCode(sms.getCheckCode());
        Resource<String> refused = result(LoginRepository.getInstance().mobile(login));
        // An unknown number is refused with code 1002, carried as the cause of the resource's
        // error; the register request below reads the number back from MyApplication, where the
        // unknown-number test shows the login step leaves it.
        assertEquals(1002, ((ApiException) refused.error.getCause()).getCode());
        String nickName = ok(LoginRepository.getInstance().nickname());
        ok(LoginRepository.getInstance().register(new RegisterRequest(MyApplication.getInstance().getMobile(),
                nickName, 0, 26, 0, -1, "北京市", 0)));
        // Waits until the application holds the new current user, so the caller's later repository
        // calls run as him.
        until(() -> MyApplication.getInstance().getCurrentUser() != null);
        return mobile;
    }

    private static List<Message> news() {
        Answer<LoadNewsResponse> news = new Answer<>();
        MessageRepository.getInstance().loadNews(new LoadNewsRequest(), news);
        // Returns the messages that one loadNews call brings for whoever is logged in at the time.
        return news.get().getListMsg();
    }

    /** Whether the app has started the screen (since the last look). */
    private static boolean started(Class<?> screen) {
        Intent next;
        // Drains the recorded started-activity intents: non-matching ones are discarded, and after
        // a match the rest stay queued for the next call.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) return true;
        }
        return false;
    }

    @Test
    public void unknownNumberIsSentOnToRegistration() {
        ILogger.DEBUG = true; // the login screen then shows the code it was sent, as no SMS can arrive here
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                    .putExtra("isShowBack", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
            ((EditText) screen.findViewById(R.id.et_login_phone)).setText("13987650000");
            screen.findViewById(R.id.btn_get_code).performClick();
            until(() -> ShadowToast.getTextOfLatestToast() != null);
            ((EditText) screen.findViewById(R.id.et_login_code)).setText(ShadowToast.getTextOfLatestToast().replaceAll("\\D", ""));
            screen.findViewById(R.id.btn_login_phone).performClick();

            // Polled, so intents for other screens are consumed until RegisterActivity turns up.
            until(() -> started(RegisterActivity.class));
            assertEquals("13987650000", MyApplication.getInstance().getMobile());
        } finally {
            // Reset in finally so that a failed assertion does not leave debug mode on for later
            // tests.
            ILogger.DEBUG = false;
        }
    }

    @Test
    public void signInWithAnotherCodeThanTheOneSentIsRefused() {
        ok(LoginRepository.getInstance().smsCode(new SmsCodeRequest(LIN_XIA)));
        MobileRequest login = new MobileRequest();
        login.setMobile(LIN_XIA);
        login.setCode("000000"); // the server sends six digits from 100000
        assertEquals(Resource.ERROR, result(LoginRepository.getInstance().mobile(login)).status);
    }

    @Test
    public void recommendedUsersAreWomenForAMan() {
        register();

        ArrayList<BaseUserView> users = ok(RecommendRepository.getInstance().recommendList(new RecommendListRequest(1, 20)));

        assertFalse(users.isEmpty());
        for (BaseUserView user : users) {
            // The nickname is the failure message, naming the first user whose gender is not 1.
            assertEquals(user.getNickName(), 1, user.getGender());
        }
    }

    @Test
    public void likingBackMakesAMatchOnce() {
        register();

        // 10001 already likes new men, so liking her gives state 2, while 10002 gives 0.
        assertEquals(2, ok(ContactRepository.getInstance().like(new LikeRequest("10001"))).getState());
        assertEquals(0, ok(ContactRepository.getInstance().like(new LikeRequest("10002"))).getState());
        assertEquals(1, ok(RecommendRepository.getInstance().info(new InfoRequest("10002"))).getIsSayHello()); // 打招呼 was a like
        Resource<?> again = result(ContactRepository.getInstance().like(new LikeRequest("10001")));
        // A second like of the same user is refused with code 1207, so the match is made only
        // once.
        assertEquals(1207, ((ApiException) again.error.getCause()).getCode());
    }

    @Test
    public void matchedUsersReadEachOthersMessages() {
        String mobile = register();
        ok(ContactRepository.getInstance().like(new LikeRequest("10001")));
        ok(MessageRepository.getInstance().sendTextNew(new SendTextRequest("10001", "你好，周末有空吗", true)));

        // As 10001 the man's message is found by its text, and her reply goes to the sender id
        // read from it, his new user id.
        logIn(LIN_XIA);
        Message hello = news().stream().filter(m -> "你好，周末有空吗".equals(m.getContent())).findFirst().get();
        ok(MessageRepository.getInstance().sendTextNew(new SendTextRequest(String.valueOf(hello.getSendUserId()), "有空呀", true)));

        logIn(mobile);
        assertTrue(news().stream().anyMatch(m -> m.getSendUserId() == 10001 && "有空呀".equals(m.getContent())));
    }

    @Test
    public void publishedMomentIsSeenAndCommentedByOthers() {
        register();
        Answer<ArrayList<String>> published = new Answer<>();
        DynamicRepository.getInstance().publishDynamic(new PublishDynamicRequest("1", "第一条动态", "", "", new ArrayList<>()), published);
        // The publish answer is taken before switching users; the other user then lists the first
        // 50 moments and picks this one by its text.
        published.get();

        logIn(QING_FENG);
        Answer<ArrayList<Moment>> moments = new Answer<>();
        DynamicRepository.getInstance().dynamicList(new DynamicListRequest(1, 50), moments);
        Moment moment = moments.get().stream().filter(m -> "第一条动态".equals(m.getContent())).findFirst().get();
        Answer<ArrayList<TComment>> comments = new Answer<>();
        // The comment's text goes in the request, and the returned list is expected to contain it.
        DynamicRepository.getInstance().commentList(new DynamicCommentRequest(moment.getId(), "欢迎"), comments);

        assertTrue(comments.get().stream().anyMatch(c -> "欢迎".equals(c.getContent())));
    }

    @Test
    public void balancesChangeOnlyThroughWhatTheAppDoes() {
        register();
        GetUserAccountResponse account = ok(UserRepository.getInstance().getUserAccount());
        assertEquals(0, account.getAccountBalance());
        // A new account starts with balance 0 and a stored stamp balance of 3.
        assertEquals(3, PreferencesTools.getInstance().getInt("stampBalance", 0));
        Answer<String> unpaid = new Answer<>();
        TradeRepository.getInstance().send(new GiftSendRequest("10001", "1", 1, 0, 1), unpaid);
        // With balance 0 the gift is refused with code 1100; await gives the failed answer rather
        // than a value.
        assertEquals(1100, ((ApiException) unpaid.await().error).getCode());

        logIn(QING_FENG);
        int diamonds = ok(UserRepository.getInstance().getUserAccount()).getAccountBalance();
        Answer<String> rose = new Answer<>();
        TradeRepository.getInstance().send(new GiftSendRequest("10001", "1", 2, 0, 1), rose);
        rose.get();
        // The gift sent as QING_FENG lowers his balance by exactly 20 from the value read just
        // before it.
        assertEquals(diamonds - 20, ok(UserRepository.getInstance().getUserAccount()).getAccountBalance());
    }
}
