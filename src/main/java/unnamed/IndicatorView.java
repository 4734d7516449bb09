package unnamed;

import android.graphics.RectF;

import java.util.List;

/**
 * The mark under the tab titles of {@link TabNavigator}: it gets the title bounds and follows the
 * pager's scrolling.
 */
public interface IndicatorView {
    void onPositionsChanged(List<RectF> positions);

    void onPageScrolled(int position, float positionOffset);
}
