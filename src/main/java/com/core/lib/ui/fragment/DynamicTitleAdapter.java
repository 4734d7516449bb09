/*
 * Supplies the tab titles and the line indicator for DynamicFragment's MagicIndicator, reading the
 * fragment's titles list, selectedPosition, viewPager and static tabColor directly. Each title
 * view reflects the selection at the moment it is created, and tapping a title moves the pager,
 * whose listener then updates the fragment's selection and style.
 */
package com.core.lib.ui.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.base.lib.logger.ILogger;
import com.base.lib.util.ResourceHelper;

import java.util.List;

import unnamed.AppResources;
import unnamed.ColorTitleView;
import unnamed.DensityUtil;
import unnamed.IndicatorTitleView;
import unnamed.IndicatorView;
import unnamed.LineIndicatorView;
import unnamed.TabNavigatorAdapter;

final class DynamicTitleAdapter extends TabNavigatorAdapter {
    final DynamicFragment dynamicFragment;
    /**
     * Same list object as DynamicFragment.titles, so clearTabs and a rebuild change what getCount
     * returns.
     */
    final List titles;

    DynamicTitleAdapter(DynamicFragment dynamicFragment, List titles) {
        this.dynamicFragment = dynamicFragment;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        if (titles == null) {
            return 0;
        }
        return titles.size();
    }

    @Override
    public IndicatorTitleView getTitleView(int position) {
        ColorTitleView simpleTitleView = new ColorTitleView(dynamicFragment.getContext());
        CharSequence title = (CharSequence) titles.get(position);
        simpleTitleView.setText(title);
        // Size is fixed when the view is made: 24 and bold for the selected position, 15
        // otherwise; the fragment refreshes the navigator after each selection so the sizes
        // follow.
        if (dynamicFragment.selectedPosition == position) {
            simpleTitleView.setTextSize(24);
            simpleTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            simpleTitleView.setTextSize(15);
        }
        simpleTitleView.setNormalColor(ResourceHelper.getColor(dynamicFragment.getContext(), AppResources.color.colorA7A7A7));
        simpleTitleView.setSelectedColor(ResourceHelper.getColor(dynamicFragment.getContext(), AppResources.color.white));
        if (ILogger.DEBUG) {
            String logInfo = "getTitleView: " + titles.get(position) + "    " + simpleTitleView.isSelected();
            ILogger.i("CommonNavigatorAdapter", logInfo);
        }
        simpleTitleView.setOnClickListener(v -> onTitleClick(position, v));
        return simpleTitleView;
    }

    private void onTitleClick(int position, View v) {
        dynamicFragment.viewPager.setCurrentItem(position);
    }

    @Override
    public IndicatorView getIndicator(Context context) {
        // No indicator line is drawn with one tab or fewer, including the placeholder tab; the
        // line colour is the static tabColor at build time.
        if (titles != null && titles.size() > 1) {
            LineIndicatorView indicator = new LineIndicatorView(context);
            indicator.setMode(2);
            indicator.setLineHeight(DensityUtil.dipToPx(context, 6));
            indicator.setLineWidth(DensityUtil.dipToPx(context, 10));
            indicator.setRoundRadius(DensityUtil.dipToPx(context, 3));
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(2f));
            indicator.setColors(ResourceHelper.getColor(dynamicFragment.getContext(), DynamicFragment.tabColor));
            return indicator;
        } else {
            return null;
        }
    }
}
