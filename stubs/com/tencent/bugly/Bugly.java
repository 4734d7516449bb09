package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Thin stand-in for the Bugly entry class of the crash-report-plus-upgrade SDK, which the served
 * crashreport library (4.x) does not contain: {@link #init} hands on to the real
 * {@link CrashReport#initCrashReport}.
 */
public class Bugly {

    public static void init(Context context, String appId, boolean isDebug, BuglyStrategy strategy) {
        CrashReport.initCrashReport(context, appId, isDebug,
                strategy instanceof CrashReport.UserStrategy ? (CrashReport.UserStrategy) strategy : null);
    }
}
