package unnamed;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

/**
 * Adds the app state from {@link CrashReportHelper} to every crash report Bugly sends.
 */
public class CrashReportCallback extends CrashReport.CrashHandleCallback {

    private final CrashReportHelper helper;

    public CrashReportCallback(CrashReportHelper helper) {
        this.helper = helper;
    }

    @Override
    public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
        return helper.getExtraData();
    }
}
