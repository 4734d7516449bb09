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
        V5_FILE_BUILD_FAIL
    }

    public RePluginEventCallbacks(Context context) {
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
