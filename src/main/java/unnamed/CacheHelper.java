package unnamed;

import android.content.Context;

/**
 * The app's object cache ({@link CacheStore}) under the name its callers use.
 */
public final class CacheHelper {

    private CacheHelper() {
    }

    public static CacheStore get(Context context) {
        return CacheStore.from(context);
    }
}
