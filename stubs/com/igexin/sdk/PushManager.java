package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for the push SDK's PushManager (com.igexin.sdk), which no registry serves. It
 * registers nothing and hands out no client id, so the app's own fallbacks run.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the push service: nothing is registered with any server.
     */
    public void initialize(Context context) {
    }

    /**
     * The client id of this device: none, as nothing was registered.
     */
    public String getClientid(Context context) {
        return null;
    }

    /**
     * Stops the push service: there is none running.
     */
    public void stopService(Context context) {
    }
}
