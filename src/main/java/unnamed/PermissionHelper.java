package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

/**
 * Asks an activity's user for runtime permissions and reports the answer to a
 * {@link PermissionCallback}. The activity hands its permission results to
 * {@link #onRequestPermissionsResult}. One request is pending at a time; a new request replaces the
 * callback of an unanswered one.
 */
public class PermissionHelper {

    /**
     * Told whether all the requested permissions were granted.
     */
    public interface PermissionCallback {

        void onGranted();

        void onDenied();
    }

    static final int REQUEST_CODE = 0x5045;

    private final Activity activity;
    private PermissionCallback pendingCallback;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Calls back at once with onGranted when everything is already granted; otherwise shows the
     * system prompt for the permissions still missing.
     */
    public void requestPermissions(PermissionCallback callback, String... permissions) {
        if (PermissionUtils.hasPermissions(activity, permissions)) {
            callback.onGranted();
            return;
        }
        pendingCallback = callback;
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    /**
     * Returns false when the result belongs to another request. An empty result (the prompt was
     * dismissed) counts as denied.
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pendingCallback == null) {
            return false;
        }
        PermissionCallback callback = pendingCallback;
        pendingCallback = null;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
        return true;
    }
}
