package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import me.jessyan.autosize.utils.LogUtils;

/**
 * Stand-in for the screen-adaptation library's AutoSize (me.jessyan.autosize, not served by any
 * registry): sets an activity's density so that the design width in dp fills the screen width.
 */
public class AutoSize {

    /**
     * Starts adaptation in this process (the library does it through a content provider in the
     * main process only).
     */
    public static void initCompatMultiProcess(Context context) {
        AutoSizeConfig.getInstance().init((Application) context.getApplicationContext());
    }

    /**
     * Adapts one activity to the design width; nothing happens when no design width is set.
     */
    public static void autoConvertDensityOfGlobal(Activity activity) {
        int designWidthInDp = AutoSizeConfig.getInstance().getDesignWidthInDp();
        if (designWidthInDp <= 0) {
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float density = metrics.widthPixels * 1.0f / designWidthInDp;
        float scaledDensity = density * (metrics.scaledDensity / metrics.density);
        int densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = densityDpi;
        LogUtils.d(activity.getClass().getName() + " adapted: density = " + density + ", densityDpi = " + densityDpi);
    }
}
