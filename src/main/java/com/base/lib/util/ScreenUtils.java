package com.base.lib.util;

import android.content.Context;

/**
 * Screen size.
 */
public class ScreenUtils {

    /** @return the display width in pixels */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
