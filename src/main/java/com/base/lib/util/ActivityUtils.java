package com.base.lib.util;

import android.app.Activity;

import java.util.List;

/**
 * Finishes activities from the stack that {@link Utils} keeps.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * Finishes every live activity of the given class.
     */
    public static void finishActivity(Class<? extends Activity> clazz) {
        for (Activity activity : Utils.getActivities()) {
            if (activity.getClass().equals(clazz)) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every live activity but the one started last.
     */
    public static void finishAllActivitiesExceptNewest() {
        List<Activity> activities = Utils.getActivities();
        for (int i = 0; i < activities.size() - 1; i++) {
            activities.get(i).finish();
        }
    }
}
