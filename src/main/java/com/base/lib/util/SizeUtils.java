package com.base.lib.util;

import android.content.Context;

/**
 * Unit conversions.
 */
public class SizeUtils {

    /** @return the dp value in pixels, rounded */
    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
