package unnamed;

import android.content.Context;

/**
 * The app's object cache ({@link CacheStore}) under the name its callers use.
 */
public final class ConfigStore {

    private ConfigStore() {
    }

    public static CacheStore getInstance(Context context) {
        return CacheStore.from(context);
    }
}
