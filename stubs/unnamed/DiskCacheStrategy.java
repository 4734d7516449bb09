package unnamed;

/**
 * Stand-in name: Glide's DiskCacheStrategy constants under their short names: {@code a} ALL,
 * {@code d} RESOURCE.
 */
public final class DiskCacheStrategy {

    public static final com.bumptech.glide.load.engine.DiskCacheStrategy a = com.bumptech.glide.load.engine.DiskCacheStrategy.ALL;
    public static final com.bumptech.glide.load.engine.DiskCacheStrategy d = com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE;

    private DiskCacheStrategy() {
    }
}
