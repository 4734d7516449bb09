/*
 * Handles a tap on the tab that is already selected. Only tab 5000, the one built with MyFragment,
 * posts a scroll-up event; reselecting any other tab does nothing.
 */
package com.core.lib.ui.activity;

import com.base.lib.util.EventUtils;
import com.core.lib.ui.widget.TabFragment;

import unnamed.ScrollUpEvent;

final class TabReselectListener implements TabFragment.OnTabReselectedListener {
    final MainActivity mainActivity;
    TabReselectListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
    @Override
    public void onTabReselected(int tabId) {
        if (tabId == 5000) {
            EventUtils.getInstance().postEvent("onScrollUp", new ScrollUpEvent());
        }
    }
}
