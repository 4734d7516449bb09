/*
 * Hosts at most one TabNavigator filling the frame and forwards pager events to it. The three
 * onPage methods match a pager's page-change callbacks by name and arguments and pass them
 * straight through. Each does nothing while no navigator is set.
 */
package com.core.lib.ui.widget.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.TabNavigator;

/**
 * Container of the tab strip above a pager: holds a {@link TabNavigator} and passes it the pager's
 * scroll and selection.
 */
public class MagicIndicator extends FrameLayout {
    private TabNavigator navigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(TabNavigator navigator) {
        // Setting the same instance again keeps it attached without removing and re-adding it.
        if (this.navigator == navigator) {
            return;
        }
        // Removes the old navigator's view; passing null leaves the indicator empty.
        removeAllViews();
        this.navigator = navigator;
        if (navigator != null) {
            addView(navigator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (navigator != null) {
            navigator.onPageScrollStateChanged(state);
        }
    }
}
