package me.jessyan.autosize.utils;

import android.util.Log;

/**
 * Stand-in for the screen-adaptation library's LogUtils (me.jessyan.autosize, not served by any
 * registry): logs under one tag while logging is on ({@code AutoSizeConfig.setLog}).
 */
public class LogUtils {

    private static final String TAG = "AndroidAutoSize";

    private static boolean debug;

    public static void setDebug(boolean debug) {
        LogUtils.debug = debug;
    }

    public static void d(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }

    public static void w(String message) {
        if (debug) {
            Log.w(TAG, message);
        }
    }
}
