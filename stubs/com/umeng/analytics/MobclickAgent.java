package com.umeng.analytics;

import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

/**
 * Stand-in for the analytics SDK's MobclickAgent (com.umeng.analytics), which the registry does
 * not serve. It accepts the settings and the signed-in account and sends nothing anywhere.
 */
public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    private static final String TAG = "MobclickAgent";

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    public static void onProfileSignIn(String userId) {
        if (UMConfigure.isDebugLog()) {
            Log.i(TAG, "profile signed in: " + userId);
        }
    }

    public static void onProfileSignOff() {
    }
}
