package unnamed;

import android.os.Build;

/**
 * Device facts that decide which permissions the app asks for.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * From Android 10 apps cannot read the device ids, so the phone-state permission is of no use.
     */
    public static boolean skipPhoneStatePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean shouldSkipPhoneState() {
        return skipPhoneStatePermission();
    }

    /**
     * Whether registration asks only for storage (Android 10 and later), not for phone state and
     * location with it.
     */
    public static boolean shouldUseStorageOnly() {
        return skipPhoneStatePermission();
    }

    /** Maker, model and Android version, for the logs. */
    public static String getManufacturerInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + ")";
    }
}
