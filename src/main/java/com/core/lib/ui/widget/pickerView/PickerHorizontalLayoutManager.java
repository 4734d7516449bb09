package com.core.lib.ui.widget.pickerView;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal wheel picker: the item nearest the centre snaps to it and is the selected one;
 * items shrink and fade with their distance from the centre. When scrolling stops the centred
 * item goes to {@link #onItemSelectedListener} and is marked selected.
 */
public class PickerHorizontalLayoutManager extends LinearLayoutManager {
    private static final float MIN_SCALE = 0.7f;
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private RecyclerView recyclerView;
    public OnItemSelectedListener onItemSelectedListener;

    public PickerHorizontalLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        view.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(null);
        snapHelper.attachToRecyclerView(view);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Padding lets the first and last items reach the centre.
        if (getChildCount() > 0 && recyclerView != null && recyclerView.getPaddingLeft() == 0) {
            int side = (getWidth() - getChildAt(0).getWidth()) / 2;
            recyclerView.setClipToPadding(false);
            recyclerView.setPadding(side, 0, side, 0);
        }
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    private void scaleChildren() {
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            float fraction = Math.min(1f, Math.abs(center - childCenter) / center);
            float scale = 1 - (1 - MIN_SCALE) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(1 - 0.6f * fraction);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            dispatchSelected();
        }
    }

    private void dispatchSelected() {
        View selected = snapHelper.findSnapView(this);
        if (selected == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(getChildAt(i) == selected);
        }
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(selected);
        }
    }

    /** Scrolls the item at this position to the centre, taking about the given milliseconds. */
    public void selectPosition(int position, int duration) {
        selectPosition(position, duration, true);
    }

    private void selectPosition(int position, int duration, boolean retry) {
        if (recyclerView == null || position < 0 || position >= getItemCount()) {
            return;
        }
        View view = findViewByPosition(position);
        if (view == null) {
            // Brings the item on screen first, then centres it once laid out.
            scrollToPosition(position);
            if (retry) {
                recyclerView.post(() -> selectPosition(position, duration, false));
            }
            return;
        }
        int[] distance = snapHelper.calculateDistanceToFinalSnap(this, view);
        if (distance == null || (distance[0] == 0 && distance[1] == 0)) {
            dispatchSelected();
        } else {
            recyclerView.smoothScrollBy(distance[0], distance[1], null, duration);
        }
    }

    /** Told of the item that came to rest in the centre. */
    public interface OnItemSelectedListener {
        void onItemSelected(View view);
    }
}
