package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * Plays a swipe gesture into an activity, as if the user made it.
 */
public final class GestureTouchUtils {

    /** Duration of a swipe in milliseconds. */
    public static final int DEFAULT_DURATION = 300;

    private static final int STEPS = 10;

    private GestureTouchUtils() {
    }

    /**
     * Sends a down at the start point, moves in even steps over the duration, and an up at the
     * end point.
     */
    public static void swipe(Activity activity, float fromX, float fromY, float toX, float toY, long duration) {
        Handler handler = new Handler(Looper.getMainLooper());
        long downTime = SystemClock.uptimeMillis();
        dispatch(activity, downTime, downTime, MotionEvent.ACTION_DOWN, fromX, fromY);
        for (int i = 1; i <= STEPS; i++) {
            final float x = fromX + (toX - fromX) * i / STEPS;
            final float y = fromY + (toY - fromY) * i / STEPS;
            final int action = i == STEPS ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            handler.postDelayed(() -> dispatch(activity, downTime, SystemClock.uptimeMillis(), action, x, y),
                    duration * i / STEPS);
        }
    }

    private static void dispatch(Activity activity, long downTime, long eventTime, int action, float x, float y) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        MotionEvent event = MotionEvent.obtain(downTime, eventTime, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }
}
