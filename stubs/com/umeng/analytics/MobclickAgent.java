package com.umeng.analytics;

import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

/**
 * Stand-in for the analytics SDK's MobclickAgent (com.umeng.analytics), which the registry does
 * not serve. It keeps the settings and the signed-in account and sends nothing anywhere.
 */
public class MobclickAgent {

    public enum PageMode {
        AUTO,
        MANUAL,
        LEGACY_AUTO,
        LEGACY_MANUAL
    }

    private static final String TAG = "MobclickAgent";

    private static PageMode sPageMode = PageMode.AUTO;
    private static boolean sCatchUncaughtExceptions;
    private static String sProfileId;

    public static void setPageCollectionMode(PageMode mode) {
        sPageMode = mode;
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
        sCatchUncaughtExceptions = enabled;
    }

    public static void onProfileSignIn(String userId) {
        sProfileId = userId;
        if (UMConfigure.isDebugLog()) {
            Log.i(TAG, "profile signed in: " + userId);
        }
    }

    public static void onProfileSignOff() {
        sProfileId = null;
    }

    public static String getProfileId() {
        return sProfileId;
    }
}
