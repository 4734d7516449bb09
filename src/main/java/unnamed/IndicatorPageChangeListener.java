/*
 * Passes each ViewPager callback unchanged to the MagicIndicator so its tabs track the swipe and
 * the selected page. After a selection it also tells an optional listener.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.core.lib.ui.widget.magicindicator.MagicIndicator;

/**
 * Makes a {@link MagicIndicator} follow a ViewPager and reports each selected page to a
 * {@link ViewPagerBinder.OnPageSelectListener}.
 */
public class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {

    private final MagicIndicator indicator;
    private final ViewPagerBinder.OnPageSelectListener selectListener;

    public IndicatorPageChangeListener(MagicIndicator indicator, ViewPagerBinder.OnPageSelectListener selectListener) {
        this.indicator = indicator;
        this.selectListener = selectListener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // The indicator is updated before the listener runs, so the listener sees the tab already
        // selected. A null listener is allowed, and then only the indicator is driven.
        indicator.onPageSelected(position);
        if (selectListener != null) {
            selectListener.onSelect(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        indicator.onPageScrollStateChanged(state);
    }
}
