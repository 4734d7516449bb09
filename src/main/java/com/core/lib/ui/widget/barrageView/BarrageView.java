/*
 * Animates a looping cycle of texts across the view. setBarrages stores the list and sends the
 * first message. Each message launches one bubble and queues the next 1.5 s later, wrapping to the
 * start of the list, so with 6 s flights about four bubbles are in the air at once. launch spreads
 * bubbles over rows of fixed height and removes each bubble when its animation ends. onDestroy
 * clears running and all pending messages, which ends the loop.
 */
package com.core.lib.ui.widget.barrageView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Text bubbles flying right to left across the view, one after another in a loop. While
 * {@link #running} is set, message 1001 on {@link #handler} launches the next bubble and schedules
 * the one after it.
 */
public class BarrageView extends FrameLayout {
    private static final int MSG_NEXT = 1001;
    private static final long GAP_MILLIS = 1500;
    private static final long FLY_MILLIS = 6000;
    private final List<String> texts = new ArrayList<>();
    private int nextIndex;
    public boolean running;
    /**
     * Bound to the main looper, so launch adds views on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_NEXT && running && !texts.isEmpty()) {
                // nextIndex is incremented before launch runs, so launch's row choice sees the
                // next value.
                launch(texts.get(nextIndex++ % texts.size()));
                sendEmptyMessageDelayed(MSG_NEXT, GAP_MILLIS);
            }
        }
    };

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the texts and starts them from the first. */
    public void setBarrages(List<String> list) {
        texts.clear();
        texts.addAll(list);
        nextIndex = 0;
        // Clearing pending messages first keeps two loops from running after a repeat call.
        handler.removeMessages(MSG_NEXT);
        removeAllViews();
        running = !texts.isEmpty();
        if (running) {
            handler.sendEmptyMessage(MSG_NEXT);
        }
    }

    private void launch(String text) {
        TextView bubble = new TextView(getContext());
        bubble.setText(text);
        bubble.setTextColor(0xFFFFFFFF);
        bubble.setBackgroundColor(0x66000000);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        bubble.setPadding(padding * 2, padding, padding * 2, padding);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Rows are six paddings tall. At density 2 the padding is 12 and a row is 72 px, so a 300
        // px view has 4 rows and the first bubble (nextIndex 1) sits at top margin 72. A view
        // shorter than one row still gets one row.
        int rows = Math.max(1, getHeight() / Math.max(1, padding * 6));
        params.topMargin = (nextIndex % rows) * padding * 6;
        addView(bubble, params);
        // Starts just past the right edge and ends a full width left of the start, which is off
        // the left edge for any bubble no wider than the view.
        bubble.setTranslationX(getWidth());
        bubble.animate().translationX(-getWidth()).setDuration(FLY_MILLIS)
                .setInterpolator(new LinearInterpolator())
                .withEndAction(() -> removeView(bubble)).start();
    }

    /** Stops the bubbles for good and clears them. */
    public void onDestroy() {
        running = false;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
