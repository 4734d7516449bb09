package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Watches the screen state. The owner sets the callback {@code c} and the receiver {@code b}
 * (an instance of {@link a}) and registers {@code b} on {@code a} for the screen broadcasts;
 * when the screen goes off, {@code c.a()} is called.
 */
public class bts {

    /** Context the receiver is registered on. */
    public Context a;
    /** The screen broadcast receiver. */
    public a b;
    /** Told when the screen is locked. */
    public b c;

    public bts(Context context) {
        this.a = context;
    }

    /** Receives ACTION_SCREEN_ON, ACTION_SCREEN_OFF and ACTION_USER_PRESENT. */
    public class a extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && c != null) {
                c.a();
            }
        }
    }

    /** Screen-state callback. */
    public interface b {
        /** The screen went off (the device was locked). */
        void a();
    }
}
