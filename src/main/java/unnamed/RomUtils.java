package unnamed;

import android.os.Build;

/**
 * Facts about the phone's system build that change how the app behaves.
 */
public final class RomUtils {

    private RomUtils() {
    }

    /** Below Android 6. */
    public static boolean isBelowM() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER) || "oppo".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * Whether the launcher keeps the app's badge by itself (Xiaomi's), so it is not cleared when
     * the app comes to the front.
     */
    public static boolean shouldKeepBadge() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
