package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK's UMConfigure (com.umeng.commonsdk), which the registry does not
 * serve. It keeps the app key and channel it is initialised with and sends nothing anywhere.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static final String TAG = "UMConfigure";

    private static String sAppKey;
    private static String sChannel;
    private static boolean sLogEnabled;
    private static boolean sEncryptEnabled;
    private static boolean sProcessEvent;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        sAppKey = appKey;
        sChannel = channel;
        if (sLogEnabled) {
            Log.i(TAG, "init appKey " + appKey + ", channel " + channel + "; nothing is sent");
        }
    }

    public static boolean isInit() {
        return sAppKey != null;
    }

    public static String getChannel() {
        return sChannel;
    }

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static boolean isDebugLog() {
        return sLogEnabled;
    }

    public static void setEncryptEnabled(boolean enabled) {
        sEncryptEnabled = enabled;
    }

    public static void setProcessEvent(boolean enabled) {
        sProcessEvent = enabled;
    }
}
