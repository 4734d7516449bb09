package unnamed;

/**
 * A pager adapter that wraps another and repeats its end pages so the pager can loop.
 */
public interface ILoopPagerAdapter {
    /** Drawable of the page indicator dots. */
    int getIndicatorRes();

    /** Number of pages of the wrapped adapter. */
    int getRealCount();
}
