package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

/**
 * Stand-in for a runtime-permission helper library (not on Maven Central). It replaces only what
 * the app uses: {@code hasPermissions(context, permissions...)} tells whether every permission is
 * granted, and {@code with(context).notification().permission().rationale(rationale)
 * .onGranted(onGranted).start()} asks for the notification permission: granted at once when
 * notifications are on, otherwise the rationale is shown and its {@code execute} opens the system
 * notification settings of the app.
 */
public final class RuntimePermissions {

    private RuntimePermissions() {
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static Options with(Context context) {
        return new Options(context);
    }

    /** Shown before the user is sent to the settings; calls {@code executor.execute()} to go on. */
    public interface Rationale<T> {
        void showRationale(Context context, T data, RequestExecutor executor);
    }

    /** execute() goes on with the request. */
    public interface RequestExecutor {
        void execute();
    }

    public interface Action<T> {
        void onAction(T data);
    }

    public static final class Options {
        private final Context context;

        Options(Context context) {
            this.context = context;
        }

        public NotifyOption notification() {
            return new NotifyOption(context);
        }
    }

    public static final class NotifyOption {
        private final Context context;

        NotifyOption(Context context) {
            this.context = context;
        }

        public NotifyRequest permission() {
            return new NotifyRequest(context);
        }
    }

    public static final class NotifyRequest {
        private final Context context;
        private Rationale<Void> rationale;
        private Action<Void> granted;

        NotifyRequest(Context context) {
            this.context = context;
        }

        public NotifyRequest rationale(Rationale<Void> rationale) {
            this.rationale = rationale;
            return this;
        }

        public NotifyRequest onGranted(Action<Void> granted) {
            this.granted = granted;
            return this;
        }

        public void start() {
            if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                if (granted != null) {
                    granted.onAction(null);
                }
                return;
            }
            RequestExecutor executor = new RequestExecutor() {
                @Override
                public void execute() {
                    Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            };
            if (rationale != null) {
                rationale.showRationale(context, null, executor);
            } else {
                executor.execute();
            }
        }
    }
}
