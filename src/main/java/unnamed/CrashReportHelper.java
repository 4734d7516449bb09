package unnamed;

import android.text.TextUtils;

import com.base.lib.util.PreferencesTools;
import com.core.lib.util.Tools;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Facts for the crash reports: the reporting process, and the app state sent along with a crash.
 */
public final class CrashReportHelper {

    /** Holds the single instance. */
    public static final class Holder {
        public static final CrashReportHelper INSTANCE = new CrashReportHelper();
    }

    private CrashReportHelper() {
    }

    /**
     * @return the name of the process with that id, or null when it cannot be read
     */
    public static String getProcessName(int pid) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"))) {
            String name = reader.readLine();
            return TextUtils.isEmpty(name) ? name : name.trim();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The state sent with a crash: the user, and the installed plugin versions.
     */
    public Map<String, String> getExtraData() {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("userId", String.valueOf(PreferencesTools.getInstance().getLong("currentUserId", 0L)));
        data.put("datingPluginVer", String.valueOf(Tools.getDatingPluginVer()));
        data.put("callPluginVer", String.valueOf(Tools.getCallPluginVer()));
        return data;
    }
}
