package unnamed;

import com.base.lib.logger.ILogger;

/**
 * Loading of secondary dex files on Android 4.x. The app's minimum is Android 5 (API 21), whose
 * runtime loads every dex file of the APK itself, so there is nothing to load; the call is only
 * logged.
 */
public final class MultiDexHelper {

    private MultiDexHelper() {
    }

    public static void install() {
        ILogger.w("MultiDexHelper: the runtime loads all dex files itself");
    }
}
