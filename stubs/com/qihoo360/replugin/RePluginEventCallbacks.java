package com.qihoo360.replugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.replugin.model.PluginInfo;

/**
 * Stand-in for RePlugin's RePluginEventCallbacks (com.qihoo360.replugin, not served by any
 * registry): the events the framework reports; the defaults do nothing further.
 */
public class RePluginEventCallbacks {

    /**
     * Outcome of a plugin install.
     */
    public enum InstallResult {
        SUCCEED,
        V5_FILE_BUILD_FAIL,
        READ_PKG_INFO_FAIL,
        VERIFY_CERT_FAIL,
        VERIFY_VER_FAIL,
        COPY_APK_FAIL
    }

    protected final Context mContext;

    public RePluginEventCallbacks(Context context) {
        mContext = context;
    }

    public void onInstallPluginFailed(String path, InstallResult code) {
    }

    public void onInstallPluginSucceed(PluginInfo info) {
    }

    public void onStartActivityCompleted(String plugin, String activity, boolean result) {
    }

    public void onPrepareAllocPitActivity(Intent intent) {
    }

    public void onPrepareStartPitActivity(Context context, Intent intent, Intent pittedIntent) {
    }

    public void onActivityDestroyed(Activity activity) {
    }
}
