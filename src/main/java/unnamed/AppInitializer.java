package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.base.lib.logger.ILogger;

/**
 * Set-up that every process of the app needs before anything else runs (called from
 * attachBaseContext): the debug switch follows the build's debuggable flag.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void install(Context context) {
        ILogger.DEBUG = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
