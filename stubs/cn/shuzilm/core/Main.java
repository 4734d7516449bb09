package cn.shuzilm.core;

import android.content.Context;

/**
 * Stand-in for the device-fingerprint SDK's Main (cn.shuzilm.core, not served by any registry).
 * It gives no id: {@link #go} reports nothing to any server.
 */
public class Main {

    public static void init(Context context, String apiKey) {
    }

    public static void go(Context context, String channel, String message) {
    }
}
