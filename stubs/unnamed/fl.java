package unnamed;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Stand-in name: androidx NotificationManagerCompat under its shortened name. {@code a(context)}
 * is from(context) and {@code a()} areNotificationsEnabled().
 */
public final class fl {

    private final NotificationManagerCompat manager;

    private fl(NotificationManagerCompat manager) {
        this.manager = manager;
    }

    public static fl a(Context context) {
        return new fl(NotificationManagerCompat.from(context));
    }

    public boolean a() {
        return manager.areNotificationsEnabled();
    }
}
