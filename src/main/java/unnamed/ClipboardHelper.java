/*
 * Creates one shared holder of the system clipboard service on first request, using double-checked
 * locking so that callers racing on the first call still share a single instance.
 */
package unnamed;

import android.content.ClipboardManager;
import android.content.Context;

/**
 * Holds the system clipboard.
 */
public final class ClipboardHelper {

    /**
     * Volatile, so a thread that skips the lock sees the fully built instance once it is assigned.
     */
    private static volatile ClipboardHelper instance;

    public final ClipboardManager clipboardManager;

    private ClipboardHelper(Context context) {
        clipboardManager = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static ClipboardHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ClipboardHelper.class) {
                if (instance == null) {
                    instance = new ClipboardHelper(context);
                }
            }
        }
        return instance;
    }
}
