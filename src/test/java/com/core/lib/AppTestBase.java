package com.core.lib;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.alipay.sdk.app.PayTask;
import com.base.lib.http.Api.ApiObserver;
import com.core.lib.http.model.request.MobileRequest;
import com.core.lib.http.model.request.SmsCodeRequest;
import com.core.lib.http.model.response.SmsCodeResponse;
import com.core.lib.http.repository.LoginRepository;
import com.core.server.StandInServer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import unnamed.ApiUrls;
import unnamed.Resource;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a test against the app as Robolectric boots it from the manifest, with the server stand-in listening where the
 * app's server setting points ({@code -Dapp.baseHost}, else its default). The app keeps some state in static
 * singletons made for one process; they are cleared after each test so that the next one starts like a new process.
 */
@RunWith(AppTestBase.Runner.class)
public abstract class AppTestBase {
    protected static StandInServer server;

    /** A server with its seed data for each test: what one test buys or sends does not carry over. */
    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(URI.create(ApiUrls.BASE_HOST).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
        PayTask.setAnswerForTest(PayTask.RESULT_UNPAID);
    }

    @After
    public void clearSingletons() throws Exception {
        // The database is let go, not closed: Room may still be refreshing a screen's data on its own thread.
        clear(AppTestBase.class.getClassLoader());
    }

    /** The static singletons of the process: owner class and field. */
    private static final String[][] SINGLETONS = {
            {"org.greenrobot.eventbus.EventBus", "defaultInstance"},
            {"com.base.lib.util.EventUtils", "defaultInstance"},
            {"com.base.lib.util.PreferencesTools", "instance"},
            {"unnamed.CacheStore", "instance"},
            {"com.core.lib.db.RocketDatabase", "INSTANCE"},
            {"com.ixdadex.payment.PaymentManager", "config"},
            {"com.ixdadex.payment.PaymentManager", "wxApi"},
            {"com.ixdadex.payment.PaymentManager", "paymentCallback"},
            {"unnamed.CallStateManager", "instance"},
            {"com.basetools.CallHelper", "sCallApi"},
            {"com.basetools.CallHelper", "sCallService"},
            {"com.core.lib.http.repository.SysRepository", "lastClickTime"},
            {"com.base.lib.util.Utils", "app"},
            {"com.core.lib.util.GiftUtil", "giftUtil"},
    };

    private static void clear(ClassLoader loader) throws Exception {
        for (String[] singleton : SINGLETONS) clear(loader, singleton[0], singleton[1]);
    }

    private static void clear(ClassLoader loader, String owner, String field) throws Exception {
        Field f = Class.forName(owner, false, loader).getDeclaredField(field);
        f.setAccessible(true);
        if (f.getType() == long.class) f.setLong(null, 0); else f.set(null, null);
    }

    /**
     * The Robolectric runner; it clears the singletons again right before each test's application is created, as
     * background work left by the test before may have made them anew. The settings are let go once more after the
     * application is made: work of the test before may have opened them on its own application in between.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            awaitAppThreads();
            clear(sandbox.getRobolectricClassLoader());
            super.beforeTest(sandbox, method, bootstrappedMethod);
            clear(sandbox.getRobolectricClassLoader(), "com.base.lib.util.PreferencesTools", "instance");
        }
    }

    /** Runs the main looper, with the server's replies coming in, until {@code done} holds (at most 10 s). */
    protected static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer in 10 s");
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** The first answer of a repository request that is not "loading". */
    protected static <T> Resource<T> result(LiveData<Resource<T>> data) {
        List<Resource<T>> answers = new ArrayList<>();
        data.observeForever(r -> { if (r.status != Resource.LOADING) answers.add(r); });
        until(() -> !answers.isEmpty());
        return answers.get(0);
    }

    /** The data of a successful repository request. */
    protected static <T> T ok(LiveData<Resource<T>> data) {
        Resource<T> r = result(data);
        assertEquals("answer " + (r.error == null ? "" : r.error.getMessage()), Resource.SUCCESS, r.status);
        return r.data;
    }

    /** Signs in with the number and the SMS code the server issues, as the login screen does, and waits for the user's details. */
    protected static void logIn(String mobile) {
        MyApplication.getInstance().setCurrentUser(null);
        SmsCodeResponse sms = ok(LoginRepository.getInstance().smsCode(new SmsCodeRequest(mobile)));
        MobileRequest request = new MobileRequest();
        request.setMobile(mobile);
        request.setCode(sms.getCheckCode());
        ok(LoginRepository.getInstance().mobile(request));
        // the login fetches the user's details in the background; they are in when the user is set
        until(() -> MyApplication.getInstance().getCurrentUser() != null);
    }

    /** An observer of the repositories' ApiObserver methods that keeps what it is answered. */
    public static class Answer<T> extends ApiObserver<T> {
        public T data;
        public Throwable error;
        public String message;
        private boolean done;

        @Override
        public void onNext(T t) {
            data = t;
            done = true;
        }

        @Override
        public void onErrorResolved(Throwable e, String msg) {
            error = e;
            message = msg;
            done = true;
        }

        /** Waits for the answer; fails on an error. */
        public T get() {
            await();
            if (error != null) throw new AssertionError(message, error);
            return data;
        }

        /** Waits for the answer, data or error. */
        public Answer<T> await() {
            until(() -> done);
            return this;
        }
    }

    /** The app's own code is named by these packages. */
    private static final String[] APP_PACKAGES = {"com.core.", "com.base.", "unnamed.", "com.igexin.", "com.ixdadex."};

    /**
     * Waits (at most 10 s) until no other thread runs the app's code: work of the test before, left running on the
     * app's background threads, would otherwise reach the next test's singletons before its application makes them.
     */
    private static void awaitAppThreads() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end && runsAppCode()) Thread.sleep(20);
    }

    private static boolean runsAppCode() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread()) continue;
            for (StackTraceElement frame : thread.getValue()) {
                for (String app : APP_PACKAGES) {
                    if (frame.getClassName().startsWith(app)) return true;
                }
            }
        }
        return false;
    }

    private static void clear(Class<?> owner, String field) throws Exception {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}
