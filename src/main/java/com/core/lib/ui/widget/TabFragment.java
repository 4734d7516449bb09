package com.core.lib.ui.widget;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.core.lib.http.model.TabMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.TabBadgeView;

/**
 * The main screen's bottom tab bar and the pages above it. Each tab is a radio button whose view
 * id is the tab's id; choosing one shows its fragment and reports the new and previous tab ids.
 */
public class TabFragment extends Fragment {
    public ViewPager viewPager;
    /** Badges over tab buttons, by tab id; created by the screen on first use. */
    public HashMap<Integer, TabBadgeView> badgeViews;
    public OnTabReselectedListener onTabReselectedListener;
    private RadioGroup tabGroup;
    private final List<TabMode> tabs = new ArrayList<>();
    private OnTabSelectedListener tabSelectedListener;
    private int currentTabId;
    /** Set when a tap changed the tab, so the click that follows is not taken as a reselection. */
    private boolean justChecked;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        LinearLayout column = new LinearLayout(inflater.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        viewPager = new ViewPager(inflater.getContext());
        viewPager.setId(View.generateViewId());
        column.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        tabGroup = new RadioGroup(inflater.getContext());
        tabGroup.setOrientation(RadioGroup.HORIZONTAL);
        column.addView(tabGroup, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    /** Builds one tab per mode; the mode marked selected (or the first) starts selected. */
    public void initTabs(FragmentActivity activity, List<TabMode> modes, OnTabSelectedListener listener) {
        tabs.clear();
        tabs.addAll(modes);
        tabSelectedListener = listener;
        tabGroup.removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        int selectedId = modes.isEmpty() ? 0 : modes.get(0).getId();
        for (TabMode mode : modes) {
            RadioButton button = new RadioButton(activity);
            button.setId(mode.getId());
            button.setButtonDrawable(null);
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, padding, 0, padding);
            button.setText(mode.getTitle());
            tabGroup.addView(button, new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            applyStyle(button, mode.getTextColor(), mode.getIcon());
            button.setOnClickListener(v -> {
                if (justChecked) {
                    justChecked = false;
                } else if (mode.getId() == currentTabId && onTabReselectedListener != null) {
                    onTabReselectedListener.onTabReselected(mode.getId());
                }
            });
            if (mode.isSelected()) {
                selectedId = mode.getId();
            }
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return tabs.get(position).getFragment();
            }

            @Override
            public int getCount() {
                return tabs.size();
            }
        });
        tabGroup.clearCheck();
        currentTabId = 0;
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> onTabChecked(checkedId));
        selectTab(selectedId);
    }

    private void onTabChecked(int tabId) {
        if (tabId == View.NO_ID || tabId == currentTabId) {
            return;
        }
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getId() == tabId) {
                viewPager.setCurrentItem(i, false);
            }
        }
        int previous = currentTabId;
        currentTabId = tabId;
        justChecked = true;
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(tabId, previous);
        }
    }

    /** Selects the tab with this id as if it were tapped. */
    public void selectTab(int tabId) {
        tabGroup.check(tabId);
        justChecked = false;
    }

    public int getCurrentTabId() {
        return currentTabId;
    }

    /** Restyles one tab: text colour list and the icon drawn above the title. */
    public void setTabStyle(int tabId, int textColorRes, int iconRes) {
        View button = tabGroup.findViewById(tabId);
        if (button instanceof RadioButton) {
            applyStyle((RadioButton) button, textColorRes, iconRes);
        }
    }

    private void applyStyle(RadioButton button, int textColorRes, int iconRes) {
        ColorStateList colors = ContextCompat.getColorStateList(button.getContext(), textColorRes);
        if (colors != null) {
            button.setTextColor(colors);
        }
        button.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
    }

    /** Told of a newly selected tab and the one before it (0 at first). */
    public interface OnTabSelectedListener {
        void onTabSelected(int currentTabId, int preTabId);
    }

    /** Told when the selected tab is tapped again. */
    public interface OnTabReselectedListener {
        void onTabReselected(int tabId);
    }
}
