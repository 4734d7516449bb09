/*
 * A text view that counts down whole seconds. setTime stores the start value and start runs the
 * first tick at once. Each tick decrements the value and reports it to the listener; while the
 * value is above zero, it also shows it with the suffix and posts itself one second later.
 * Example: setTime(3) then start shows "2s", then "1s", then reaches 0, stops and passes 0 to the
 * listener, which leaves "1s" on screen.
 */
package com.core.lib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.BaseTextView;

public class ShowTiemTextView extends BaseTextView implements Runnable {

    private boolean running = false;

    public ShowTiemTextView(Context context) {
        super(context);

    }

    public ShowTiemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 单位秒
     */
    private long remainingTime;

    public String suffix = "s";


    public void setTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    private TickListener listener;

    public final void start() {
        // The running flag keeps repeat calls from starting a second chain of posted ticks.
        if (!running) {
            running = true;
            run();
        }
    }

    public final void stop() {
        running = false;
        removeCallbacks(this);
    }

    @Override
    public void run() {
        if (!running) {
            removeCallbacks(this);
            return;
        }

        remainingTime = remainingTime - 1;

        if (remainingTime == 0) {
            stop();
        }

        if (listener != null) {
            listener.onCallBack(remainingTime);
        }

        if (remainingTime > 0) {
            setText(remainingTime + suffix);
            postDelayed(this, 1 * 1000L);
        }
    }

    public void setRemainingTimeListener(TickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public interface TickListener {
        /**
         *  唯一回调 时间到时 传值0 应该在 0回调清除自己资源
         */
        void onCallBack(long remianTime);
    }
}
