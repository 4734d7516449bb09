/*
 * Rebuilds, on refresh, a horizontal scroll view holding a row of the adapter's title views with
 * the adapter's indicator stacked over them. Each layout records every title's bounds and passes
 * them to the indicator. The pager callbacks must be forwarded by the caller: scroll offsets move
 * the indicator, and a selection restyles the titles. When the pager is idle, a selection also
 * snaps the indicator and smooth-scrolls the chosen title to the centre.
 */
package unnamed;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrollable row of tab titles with an indicator under them, built from a
 * {@link TabNavigatorAdapter} and driven by the pager through the MagicIndicator holding it.
 */
public class TabNavigator extends FrameLayout {
    private TabNavigatorAdapter adapter;
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private IndicatorView indicator;
    /**
     * The titles' bounds in row order, rebuilt on every layout; the indicator positions itself
     * against them.
     */
    private final List<RectF> positions = new ArrayList<>();
    private int selectedIndex;
    /**
     * Lets idle-only snapping of the indicator be skipped while the pager is being dragged or is
     * settling.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public TabNavigator(Context context) {
        super(context);
    }

    public void setAdapter(TabNavigatorAdapter adapter) {
        // Setting the same adapter again does not rebuild; call refresh() to pick up changed data.
        if (this.adapter == adapter) {
            return;
        }
        this.adapter = adapter;
        refresh();
    }

    /** Rebuilds the titles and the indicator from the adapter. */
    public void refresh() {
        // Old views and bounds are cleared first, so repeated refreshes never stack rows.
        removeAllViews();
        positions.clear();
        indicator = null;
        if (adapter == null) {
            // Without an adapter the navigator is left empty.
            return;
        }
        scrollView = new HorizontalScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the row to the full width when the titles together are narrower
        // than the navigator.
        scrollView.setFillViewport(true);
        FrameLayout content = new FrameLayout(getContext());
        scrollView.addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleContainer = new LinearLayout(getContext());
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(titleContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IndicatorTitleView titleView = adapter.getTitleView(i);
            // Only titles that are Views join the row; any others get no place and no bounds.
            if (titleView instanceof View) {
                titleContainer.addView((View) titleView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            // The indicator is added after the titles into the same frame, so it draws over them,
            // scrolls with them and shares their coordinate space.
            content.addView((View) indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Applies the stored selectedIndex to the newly created titles.
        dispatchSelection();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Before a refresh with an adapter there are no titles to measure.
        if (titleContainer == null) {
            return;
        }
        positions.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View child = titleContainer.getChildAt(i);
            positions.add(new RectF(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()));
        }
        if (indicator != null) {
            indicator.onPositionsChanged(positions);
            // When the pager is idle, the indicator snaps back under the selected title after a
            // relayout; during a drag the pager's own scroll calls place it.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                indicator.onPageScrolled(selectedIndex, 0f);
            }
        }
    }

    /**
     * positionOffsetPixels is not used; only the fractional offset reaches the indicator.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset);
        }
    }

    public void onPageSelected(int position) {
        // Stored before dispatchSelection(), which reads selectedIndex.
        selectedIndex = position;
        dispatchSelection();
        // A selection with no drag, such as a programmatic change, comes while idle, so the
        // indicator is snapped here.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE && indicator != null) {
            indicator.onPageScrolled(position, 0f);
        }
        // An out-of-range position, such as -1, leaves the scroll where it is.
        if (titleContainer != null && position >= 0 && position < titleContainer.getChildCount()) {
            View title = titleContainer.getChildAt(position);
            // Centres the title: in a navigator 400 wide, a title at left 500 and 100 wide scrolls
            // to 500 - 150 = 350, so it shows at 150..250.
            scrollView.smoothScrollTo(title.getLeft() - (getWidth() - title.getWidth()) / 2, 0);
        }
    }

    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    private void dispatchSelection() {
        if (titleContainer == null) {
            return;
        }
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = titleContainer.getChildAt(i);
            if (child instanceof IndicatorTitleView) {
                // Exactly one title is told it is selected and the rest are deselected; each is
                // given its index and the total count.
                if (i == selectedIndex) {
                    ((IndicatorTitleView) child).onSelected(i, count);
                } else {
                    ((IndicatorTitleView) child).onDeselected(i, count);
                }
            }
        }
    }
}
