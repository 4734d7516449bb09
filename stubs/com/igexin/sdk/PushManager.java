package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.message.GTTransmitMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ApiUrls;

/**
 * Stand-in for the push SDK's PushManager (com.igexin.sdk), the push service, which no registry
 * serves. Its push server is the app's server stand-in: {@link #initialize} makes this device's
 * client id (kept in the SharedPreferences file {@link #SETTINGS}) and hands it to the receiver
 * registered with {@link #registerPushIntentService}; then, until {@link #stopService}, it asks
 * the server at the app's server setting every {@link #POLL_INTERVAL} ms for the payloads queued
 * for that id ({@link #PULL_PATH}) and hands each to the receiver on the main thread.
 */
public class PushManager {

    /** Name of the SharedPreferences file the client id is kept in. */
    public static final String SETTINGS = "push_stand_in";

    /** The server's path that hands out, and drops, the payloads queued for a client id. */
    public static final String PULL_PATH = "push/pull";

    private static final long POLL_INTERVAL = 3000L;

    private static final PushManager INSTANCE = new PushManager();

    private final ExecutorService fetcher = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "push-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    private Context context;

    private Class<? extends GTIntentService> receiver;

    private String clientId;

    /** The main-thread handler of the running service, null while it is stopped. */
    private volatile Handler handler;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the push service: makes this device's client id the first time, and unless the
     * service runs already for this app, hands the id to the receiver and starts fetching.
     */
    public synchronized void initialize(Context context) {
        Context app = context.getApplicationContext();
        SharedPreferences settings = app.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        clientId = settings.getString("clientId", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            settings.edit().putString("clientId", clientId).apply();
        }
        if (handler == null || this.context != app) {
            this.context = app;
            Handler running = new Handler(Looper.getMainLooper());
            handler = running;
            String id = clientId;
            running.post(() -> {
                GTIntentService service = service();
                if (service != null) {
                    service.onReceiveClientId(app, id);
                }
                poll(running, id);
            });
        }
    }

    /** The app's receiver of client ids and payloads (declared in the manifest as a service). */
    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        receiver = service;
    }

    /**
     * The client id of this device, null before {@link #initialize}.
     */
    public String getClientid(Context context) {
        return clientId;
    }

    /**
     * Stops the push service: nothing more is fetched until the next {@link #initialize}.
     */
    public synchronized void stopService(Context context) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /** Fetches off the main thread, then hands the payloads over and fetches again later. */
    private void poll(Handler running, String id) {
        String address = ApiUrls.BASE_HOST + PULL_PATH + "?cid=" + id;
        fetcher.execute(() -> {
            List<String> payloads = fetch(address);
            running.post(() -> {
                if (running != handler) {
                    return;
                }
                for (String payload : payloads) {
                    GTIntentService service = service();
                    if (service != null) {
                        service.onReceiveMessageData(context, new GTTransmitMessage(payload.getBytes(StandardCharsets.UTF_8)));
                    }
                }
                running.postDelayed(() -> poll(running, id), POLL_INTERVAL);
            });
        });
    }

    private synchronized GTIntentService service() {
        try {
            return receiver == null ? null : receiver.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("push receiver " + receiver, e);
        }
    }

    /** The payloads the server holds for the client id; none when it cannot be reached. */
    private static List<String> fetch(String address) {
        List<String> payloads = new ArrayList<>();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                for (Object payload : JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8))) {
                    payloads.add(JSON.toJSONString(payload));
                }
            }
        } catch (Exception e) {
            // no server reached this time: the next fetch tries again
        }
        return payloads;
    }
}
