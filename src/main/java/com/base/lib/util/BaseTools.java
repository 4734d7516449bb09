package com.base.lib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.base.lib.logger.ILogger;

/**
 * Toasts, manifest meta-data and the device id, for any thread.
 */
public class BaseTools {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Shows a short toast of the given text on the main thread; empty text shows nothing. */
    public static void showToast(String text) {
        if (StringUtils.isEmpty(text)) {
            return;
        }
        MAIN.post(() -> Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show());
    }

    public static void showToast(int resId) {
        showToast(Utils.getApp().getString(resId));
    }

    /**
     * @return the application meta-data value of that name as text, or "" when absent
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @return the device IMEI, or "" when the system does not give it (no permission, newer Android)
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager != null ? manager.getDeviceId() : null;
            return imei == null ? "" : imei;
        } catch (Exception e) {
            if (ILogger.DEBUG) {
                ILogger.w("getIMEI " + e.getMessage());
            }
            return "";
        }
    }
}
