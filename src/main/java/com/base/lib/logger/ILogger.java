package com.base.lib.logger;

import android.util.Log;

/**
 * The app's logger. Every call goes to android.util.Log under one tag, and only while
 * {@link #DEBUG} is on; callers also test DEBUG before building costly messages.
 */
public class ILogger {

    /** Debug switch of the whole app: logs, SDK debug modes and debug-only screens follow it. */
    public static boolean DEBUG = false;

    private static final String TAG = "ILogger";

    public static void v(String msg) {
        if (DEBUG) {
            Log.v(TAG, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        if (DEBUG) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (DEBUG) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    /** Logs under the caller's own tag. */
    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        if (DEBUG) {
            Log.w(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (DEBUG) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
