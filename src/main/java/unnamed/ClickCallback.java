package unnamed;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets one tap through per {@link #INTERVAL_MILLIS}: an accepted tap goes to
 * {@link #onSuccess()}, a tap that comes too soon after it to {@link #onFailure()}.
 */
public abstract class ClickCallback implements View.OnClickListener {

    public static final long INTERVAL_MILLIS = 1500L;

    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < INTERVAL_MILLIS) {
            onFailure();
            return;
        }
        lastClickTime = now;
        onSuccess();
    }

    public abstract void onSuccess();

    public abstract void onFailure();
}
