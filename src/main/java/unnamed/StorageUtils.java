package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Directories for the app's media files.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    /**
     * The app's directory of that type (e.g. Environment.DIRECTORY_MUSIC), created if needed.
     *
     * @param preferExternal whether the external app directory is used when storage is mounted
     */
    public static String getStorageDir(Context context, boolean preferExternal, String type) {
        File dir = null;
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(type);
        }
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getStoragePath(Context context, boolean preferExternal, String type) {
        return getStorageDir(context, preferExternal, type);
    }
}
