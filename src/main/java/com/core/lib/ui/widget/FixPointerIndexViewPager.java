/*
 * Wraps both touch entry points of ViewPager so that an IllegalArgumentException thrown inside
 * them is caught. The event is then treated as neither handled nor intercepted, and the gesture
 * carries on instead of crashing.
 */
package com.core.lib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * View pager that ignores the "pointerIndex out of range" failure multi-touch gestures raise in
 * zoomable pages.
 */
public class FixPointerIndexViewPager extends ViewPager {

    public FixPointerIndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means the pager does not consume this event.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
