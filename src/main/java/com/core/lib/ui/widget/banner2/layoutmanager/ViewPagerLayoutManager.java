/*
 * Pairs a horizontal LinearLayoutManager with a PagerSnapHelper so flings stop on whole pages, and
 * reports each settled page once. When scrolling goes idle, it asks the snap helper which view is
 * snapped and compares that view's position with the last one reported.
 */
package com.core.lib.ui.widget.banner2.layoutmanager;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.PhotoBannerPageCallback;

/**
 * Horizontal list that moves one full page at a time; when a page comes to rest its position goes
 * to {@link #pageCallback}.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private int currentPosition = RecyclerView.NO_POSITION;
    public PhotoBannerPageCallback pageCallback;

    public ViewPagerLayoutManager() {
        // LinearLayoutManager does not use the context.
        super(null, HORIZONTAL, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // attachToRecyclerView throws if the RecyclerView already has a fling listener, so any
        // existing one is cleared first.
        view.setOnFlingListener(null);
        // Detaching first makes the helper set itself up again even when reattached to the same
        // RecyclerView, which it would otherwise skip.
        snapHelper.attachToRecyclerView(null);
        snapHelper.attachToRecyclerView(view);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        View page = snapHelper.findSnapView(this);
        if (page == null) {
            return;
        }
        int position = getPosition(page);
        // Only a change of page is reported, so settling back on the same page stays silent.
        if (position != currentPosition) {
            currentPosition = position;
            if (pageCallback != null) {
                pageCallback.onPageSelected(position);
            }
        }
    }
}
