package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

/**
 * Stand-in for a runtime-permission helper library (not on Maven Central) under the shortened
 * name the code calls. It replaces only what the app uses: {@code a(context, permissions...)}
 * tells whether every permission is granted, and
 * {@code a(context).c().a().a(rationale).a(onGranted).f()} asks for the notification permission:
 * granted at once when notifications are on, otherwise the rationale is shown and its
 * {@code execute} opens the system notification settings of the app.
 */
public final class bqx {

    private bqx() {
    }

    public static boolean a(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static Options a(Context context) {
        return new Options(context);
    }

    /** Shown before the user is sent to the settings; calls {@code executor.a()} to go on. */
    public interface Rationale<T> {
        void a(Context context, T data, RequestExecutor executor);
    }

    /** a() goes on with the request. */
    public interface RequestExecutor {
        void a();
    }

    public interface Action<T> {
        void a(T data);
    }

    public static final class Options {
        private final Context context;

        Options(Context context) {
            this.context = context;
        }

        /** notification() */
        public NotifyOption c() {
            return new NotifyOption(context);
        }
    }

    public static final class NotifyOption {
        private final Context context;

        NotifyOption(Context context) {
            this.context = context;
        }

        /** permission() */
        public NotifyRequest a() {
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

        public NotifyRequest a(Rationale<Void> rationale) {
            this.rationale = rationale;
            return this;
        }

        public NotifyRequest a(Action<Void> granted) {
            this.granted = granted;
            return this;
        }

        /** start() */
        public void f() {
            if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                if (granted != null) {
                    granted.a(null);
                }
                return;
            }
            RequestExecutor executor = new RequestExecutor() {
                @Override
                public void a() {
                    Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            };
            if (rationale != null) {
                rationale.a(context, null, executor);
            } else {
                executor.a();
            }
        }
    }
}
