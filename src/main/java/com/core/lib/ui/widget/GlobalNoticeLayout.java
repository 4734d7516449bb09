/*
 * Shows queued notices one at a time in a single-line orange bar. While the view is attached, the
 * poll runnable checks every half second and, if nothing is showing, takes the next message from
 * noticeQueue. show sets current and schedules hide, which clears current after four seconds so
 * the next poll can take another. current is the state shared by polling, hiding and taps. The
 * queue is a concurrent queue, while both runnables run on the UI thread.
 */
package com.core.lib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.core.lib.http.model.GlobalNoticeMessage;
import com.core.lib.http.model.Room;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Banner of app-wide notices. Notices are put in {@link #noticeQueue} and shown one at a time for
 * a few seconds; tapping a notice that names a room hands the room to the listener.
 */
public class GlobalNoticeLayout extends FrameLayout {
    private static final long SHOW_MILLIS = 4000;
    private static final long POLL_MILLIS = 500;
    public final Queue<GlobalNoticeMessage> noticeQueue = new ConcurrentLinkedQueue<>();
    private final TextView noticeView;
    /**
     * Non-null exactly while a notice is on screen; null lets the poll take the next one.
     */
    private GlobalNoticeMessage current;
    private OnNoticeClickListener listener;
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (current == null) {
                GlobalNoticeMessage next = noticeQueue.poll();
                if (next != null) {
                    show(next);
                }
            }
            // Reschedules itself, so polling continues until detaching removes it.
            postDelayed(this, POLL_MILLIS);
        }
    };
    private final Runnable hide = () -> {
        current = null;
        GlobalNoticeLayout.this.noticeView.setVisibility(GONE);
    };

    public GlobalNoticeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        noticeView = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        noticeView.setPadding(padding, padding, padding, padding);
        noticeView.setGravity(Gravity.CENTER_VERTICAL);
        noticeView.setTextColor(0xFFFFFFFF);
        noticeView.setBackgroundColor(0xCCFF7D41);
        noticeView.setSingleLine();
        noticeView.setVisibility(GONE);
        noticeView.setOnClickListener(v -> {
            // Notices with no room are shown but do nothing when tapped.
            if (current != null && current.getRoom() != null && listener != null) {
                listener.onNoticeClick(current.getRoom());
            }
        });
        addView(noticeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setListener(OnNoticeClickListener listener) {
        this.listener = listener;
    }

    private void show(GlobalNoticeMessage message) {
        current = message;
        noticeView.setText(message.getContent());
        noticeView.setVisibility(VISIBLE);
        postDelayed(hide, SHOW_MILLIS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching cancels a pending hide, so a notice still current on reattach gets a fresh
        // full showing period. Without this it would stay on screen and block the queue.
        if (current != null) {
            postDelayed(hide, SHOW_MILLIS);
        }
        post(poll);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Both runnables are removed so nothing runs on a detached view.
        removeCallbacks(poll);
        removeCallbacks(hide);
        super.onDetachedFromWindow();
    }

    /** Tap on a notice of a room. */
    public interface OnNoticeClickListener {
        void onNoticeClick(Room room);
    }
}
