/*
 * Hands the unread count to the launcher for the app's launch activity: devices of the
 * manufacturer checked below get it through a launcher content-provider call, all others through a
 * badge-count broadcast.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

/**
 * Writes the unread count onto the launcher icon, in the ways the launchers that support it
 * listen to.
 */
public final class BadgeUtils {

    private BadgeUtils() {
    }

    /**
     * @return whether the count was handed to the launcher
     */
    public static boolean setBadgeCount(Context context, int count) {
        // Without a launch activity there is no class name to send, so no badge can be set.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch != null ? launch.getComponent() : null;
        if (component == null) {
            return false;
        }
        try {
            // The manufacturer check ignores case.
            if ("huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER)) {
                Bundle extra = new Bundle();
                extra.putString("package", context.getPackageName());
                extra.putString("class", component.getClassName());
                extra.putInt("badgenumber", count);
                context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                        "change_badge", null, extra);
                return true;
            }
            // For any other device, true means only that the broadcast was sent, not that a
            // launcher heard it.
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", count);
            intent.putExtra("badge_count_package_name", context.getPackageName());
            intent.putExtra("badge_count_class_name", component.getClassName());
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
