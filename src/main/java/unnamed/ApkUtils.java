package unnamed;

import android.content.Context;

/**
 * The installed APK.
 */
public final class ApkUtils {

    private ApkUtils() {
    }

    /** @return the path of the app's own APK file, or null when unknown */
    public static String getApkPath(Context context) {
        return context.getApplicationInfo() != null ? context.getApplicationInfo().sourceDir : null;
    }
}
