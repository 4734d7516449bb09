package unnamed;

import android.content.Context;

/**
 * Stand-in name: Glide under the names the image helper calls. {@code b(context)} is
 * Glide.with(context); {@code a(context)} is Glide.get(context), whose {@code a()} is clearMemory.
 */
public final class Glide {

    private final com.bumptech.glide.Glide glide;

    private Glide(com.bumptech.glide.Glide glide) {
        this.glide = glide;
    }

    public static RequestManager b(Context context) {
        return new RequestManager(com.bumptech.glide.Glide.with(context), context);
    }

    public static Glide a(Context context) {
        return new Glide(com.bumptech.glide.Glide.get(context));
    }

    public void a() {
        glide.clearMemory();
    }

    /** Must be called off the main thread. */
    public void clearDiskCache() {
        glide.clearDiskCache();
    }
}
