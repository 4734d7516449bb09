package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Watches the screen state. The owner sets the callback {@code callback} and the receiver
 * {@code receiver} (an instance of {@link ScreenReceiver}) and registers {@code receiver} on
 * {@code context} for the screen broadcasts; when the screen goes off, {@code callback.onScreenOff()}
 * is called.
 */
public class ScreenStateMonitor {

    /** Context the receiver is registered on. */
    public Context context;
    /** The screen broadcast receiver. */
    public ScreenReceiver receiver;
    /** Told when the screen is locked. */
    public Callback callback;

    public ScreenStateMonitor(Context context) {
        this.context = context;
    }

    /** Receives ACTION_SCREEN_ON, ACTION_SCREEN_OFF and ACTION_USER_PRESENT. */
    public class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && callback != null) {
                callback.onScreenOff();
            }
        }
    }

    /** Screen-state callback. */
    public interface Callback {
        /** The screen went off (the device was locked). */
        void onScreenOff();
    }
}
