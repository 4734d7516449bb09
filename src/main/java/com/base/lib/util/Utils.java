package com.base.lib.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.base.lib.BaseApplication;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds the Application for the static helpers of this package and follows the app's live
 * activities and the one in front, for {@link ActivityUtils} and the call state.
 * {@link #init} is called once from the Application.
 */
public final class Utils {

    private static Application app;

    /** Live activities, oldest first. */
    private static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();

    private static volatile Activity resumed;

    private Utils() {
    }

    public static void init(Application application) {
        if (app != null) {
            return;
        }
        app = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (ACTIVITIES) {
                    ACTIVITIES.add(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumed = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (resumed == activity) {
                    resumed = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (ACTIVITIES) {
                    ACTIVITIES.remove(activity);
                }
            }
        });
    }

    /** A copy of the live activities, oldest first; it may be read on any thread. */
    public static List<Activity> getActivities() {
        synchronized (ACTIVITIES) {
            return new ArrayList<>(ACTIVITIES);
        }
    }

    /** The activity in front, null while the app is in the background. */
    public static Activity getResumedActivity() {
        return resumed;
    }

    /**
     * The Application: the one given to {@link #init}, or in processes where init does not run
     * (it runs in the main process only) the app's BaseApplication.
     */
    public static Application getApp() {
        return app != null ? app : BaseApplication.getInstance();
    }
}
