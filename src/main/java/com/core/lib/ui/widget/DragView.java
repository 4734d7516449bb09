/*
 * Moves a view by changing its translation while a finger drags it, and treats a touch that never
 * leaves the touch slop as a click. ACTION_DOWN records the raw finger position and the starting
 * translation. Each ACTION_MOVE measures the distance from that start, switches to dragging once
 * it passes the slop, and then calls moveTo, which clamps the position into the parent. ACTION_UP
 * fires the click listener only if no drag began.
 */
package com.core.lib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A floating bubble the user can drag within its parent. A touch that does not move counts as a
 * click and goes to the listener set by {@link #setOnDragViewClickListener}.
 */
public class DragView extends LinearLayout {
    /**
     * System touch slop in pixels; movement up to this distance still counts as a tap.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private float startTranslationX;
    private float startTranslationY;
    private boolean dragging;
    private View.OnClickListener clickListener;

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDragViewClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking every event keeps child views from receiving touches, so the whole bubble drags
        // and clicks as one.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates stay stable while the view itself moves under the finger,
                // unlike view-relative ones.
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Once set, dragging stays true until the next ACTION_DOWN, so the bubble keeps
                // following even if the finger returns near its start.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    moveTo(startTranslationX + dx, startTranslationY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && clickListener != null) {
                    clickListener.onClick(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Moves the bubble, kept inside the parent. */
    private void moveTo(float x, float y) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            // Translation is bounded so the view's edges stay inside the parent. With left 100,
            // right 200 and parent width 500, x is held between -100 and 300.
            x = Math.max(-getLeft(), Math.min(x, parent.getWidth() - getRight()));
            y = Math.max(-getTop(), Math.min(y, parent.getHeight() - getBottom()));
        }
        setTranslationX(x);
        setTranslationY(y);
    }
}
