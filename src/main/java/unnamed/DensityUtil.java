/*
 * Converts dp to whole pixels, rounding to the nearest: 10 dp at density 2.75 is 27.5 + 0.5, which
 * gives 28.
 */
package unnamed;

import android.content.Context;

/**
 * Unit conversions.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
