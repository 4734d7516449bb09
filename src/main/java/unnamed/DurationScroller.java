/*
 * Multiplies each duration passed to startScroll by durationFactor: at 2.0, a 250 ms page change
 * takes 500 ms. The product is truncated to whole milliseconds.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Pager scroller whose scroll durations are stretched by {@link #durationFactor}.
 */
public class DurationScroller extends Scroller {
    public double durationFactor = 1.0;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, (int) (duration * durationFactor));
    }
}
