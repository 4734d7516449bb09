package com.base.lib.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.base.lib.BaseApplication;

import java.util.LinkedList;

/**
 * Holds the Application for the static helpers of this package and keeps the stack of live
 * activities that {@link ActivityUtils} works on. {@link #init} is called once from the
 * Application.
 */
public final class Utils {

    private static Application app;

    /** Live activities, oldest first. */
    static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();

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
                ACTIVITIES.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ACTIVITIES.remove(activity);
            }
        });
    }

    /**
     * The Application: the one given to {@link #init}, or in processes where init does not run
     * (it runs in the main process only) the app's BaseApplication.
     */
    public static Application getApp() {
        return app != null ? app : BaseApplication.getInstance();
    }
}
