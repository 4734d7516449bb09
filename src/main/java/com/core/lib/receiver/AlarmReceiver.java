package com.core.lib.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.logger.ILogger;
import com.base.lib.util.EventUtils;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.StringUtils;
import com.core.lib.MyApplication;
import com.core.lib.db.RocketDatabase;
import com.core.lib.http.model.Message;
import com.core.lib.http.model.request.LoadNewsRequest;
import com.core.lib.http.model.response.LoadNewsResponse;
import com.core.lib.http.repository.MessageRepository;
import com.core.lib.util.DateTimeUtil;

import unnamed.RefreshFootPrintUserEvent;
import unnamed.TaskExecutor;

/**
 * 本地轮询取信: while the app is in the background (and the "openLoopPush" switch is on for a
 * signed-in user), an alarm fires this receiver, which fetches the new messages
 * ({@code message/loadNews}), stores them in the database and schedules the next fetch after the
 * delay the server asks for.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String ACTION_LOOP_PUSH = "com.core.lib.receiver.action.LOOP_PUSH";

    /** Next fetch when the server gives no delay, in ms. */
    private static final long DEFAULT_DELAY = 60_000L;

    /** A call invite older than this no longer opens the invite screen, in ms. */
    private static final long CALL_INVITE_TIMEOUT = 60_000L;

    /**
     * Schedules the next fetch after delay ms; 0 fetches at once. Nothing is scheduled while the
     * loop is switched off or nobody is signed in.
     */
    public static void scheduleAlarm(long delay) {
        Context context = MyApplication.getInstance();
        if (!PreferencesTools.getInstance().getBoolean("openLoopPush", false)
                || StringUtils.isEmpty(PreferencesTools.getInstance().getString("token"))) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        if (ILogger.DEBUG) {
            ILogger.w("AlarmReceiver scheduleAlarm delay " + delay);
        }
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + Math.max(delay, 0L),
                pendingIntent(context));
    }

    /** Cancels the scheduled fetch (the app is in the foreground again). */
    public static void cancelAlarm() {
        Context context = MyApplication.getInstance();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent(context));
        }
    }

    /**
     * Whether a call invite that arrives with the fetched messages still opens the invite screen:
     * only while it is fresh, so an invite fetched long after it was sent does not ring.
     */
    public static boolean isForceMessageVisible(Message msg) {
        long sendTime = DateTimeUtil.getTimeMillis(msg.getSendTime());
        return sendTime > 0 && System.currentTimeMillis() - sendTime <= CALL_INVITE_TIMEOUT;
    }

    private static PendingIntent pendingIntent(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(ACTION_LOOP_PUSH);
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_LOOP_PUSH.equals(intent.getAction())) {
            return;
        }
        if (!PreferencesTools.getInstance().getBoolean("openLoopPush", false)) {
            return;
        }
        // Keeps the broadcast alive until the fetch has answered.
        PendingResult pendingResult = goAsync();
        MessageRepository.getInstance().loadNews(new LoadNewsRequest(), new ApiObserver<LoadNewsResponse>() {
            @Override
            public void onNext(LoadNewsResponse response) {
                if (ILogger.DEBUG) {
                    ILogger.w("AlarmReceiver loadNews " + response);
                }
                onNews(response);
                scheduleAlarm(response.getDelay() > 0 ? response.getDelay() * 1000L : DEFAULT_DELAY);
                pendingResult.finish();
            }

            @Override
            public void onError(Throwable e) {
                // No new messages (or no network): try again later.
                scheduleAlarm(DEFAULT_DELAY);
                pendingResult.finish();
            }
        });
    }

    /**
     * Stores the fetched messages (the open chat and the message list follow the database) and
     * shows on the footprint bubble the visited users who are in a room; also used for a pushed new message.
     */
    static void onNews(LoadNewsResponse response) {
        if (response.getListMsg() != null && !response.getListMsg().isEmpty()) {
            TaskExecutor.execute(() -> saveMessages(response));
        }
        if (response.getFootPrintUserCount() > 0) {
            EventUtils.getInstance().postEvent("refreshfootPrintUser", new RefreshFootPrintUserEvent(
                    response.getFootPrintUserCount(), response.getFootPrintIconUrl(), response.getFootPrintUserName()));
        }
    }

    private static void saveMessages(LoadNewsResponse response) {
        RocketDatabase database = MyApplication.getInstance().getDatabase();
        if (database == null) {
            database = RocketDatabase.getDatabase(MyApplication.getInstance());
            MyApplication.getInstance().setDatabase(database);
        }
        database.updateMessage(response.getListMsg());
    }
}
