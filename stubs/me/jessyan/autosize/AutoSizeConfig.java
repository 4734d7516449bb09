package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import me.jessyan.autosize.utils.LogUtils;

/**
 * Stand-in for the screen-adaptation library's AutoSizeConfig (me.jessyan.autosize, not served by
 * any registry). It reads the design width from the manifest meta-data
 * {@code design_width_in_dp} and, once {@link AutoSize#initCompatMultiProcess} has run, adapts
 * every activity as it is created. Without that meta-data no screen is adapted.
 */
public class AutoSizeConfig {

    private static final String KEY_DESIGN_WIDTH_IN_DP = "design_width_in_dp";

    private static volatile AutoSizeConfig sInstance;

    private Application application;
    private int designWidthInDp;
    private onAdaptListener onAdaptListener;

    public static AutoSizeConfig getInstance() {
        if (sInstance == null) {
            synchronized (AutoSizeConfig.class) {
                if (sInstance == null) {
                    sInstance = new AutoSizeConfig();
                }
            }
        }
        return sInstance;
    }

    /**
     * Reads the design width and starts adapting activities; a second call does nothing.
     */
    AutoSizeConfig init(Application application) {
        if (this.application != null) {
            return this;
        }
        this.application = application;
        designWidthInDp = readDesignWidth(application);
        LogUtils.d("designWidthInDp = " + designWidthInDp);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (onAdaptListener != null) {
                    onAdaptListener.onAdaptBefore(activity, activity);
                }
                AutoSize.autoConvertDensityOfGlobal(activity);
                if (onAdaptListener != null) {
                    onAdaptListener.onAdaptAfter(activity, activity);
                }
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
            }
        });
        return this;
    }

    private static int readDesignWidth(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData.getInt(KEY_DESIGN_WIDTH_IN_DP, 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.w("no application info: " + e);
        }
        return 0;
    }

    public int getDesignWidthInDp() {
        return designWidthInDp;
    }

    /**
     * The flag is ignored, so no fragment is ever adapted here; in AndroidAutoSize, true also has
     * fragments adapted as they are created.
     */
    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        return this;
    }

    public AutoSizeConfig setLog(boolean log) {
        LogUtils.setDebug(log);
        return this;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener onAdaptListener) {
        this.onAdaptListener = onAdaptListener;
        return this;
    }
}
