package unnamed;

/**
 * Stand-in name: Glide's DiskCacheStrategy constants under their short names: {@code a} ALL,
 * {@code b} NONE, {@code c} DATA, {@code d} RESOURCE, {@code e} AUTOMATIC.
 */
public final class DiskCacheStrategy {

    public static final com.bumptech.glide.load.engine.DiskCacheStrategy a = com.bumptech.glide.load.engine.DiskCacheStrategy.ALL;
    public static final com.bumptech.glide.load.engine.DiskCacheStrategy b = com.bumptech.glide.load.engine.DiskCacheStrategy.NONE;
    public static final com.bumptech.glide.load.engine.DiskCacheStrategy c = com.bumptech.glide.load.engine.DiskCacheStrategy.DATA;
    public static final com.bumptech.glide.load.engine.DiskCacheStrategy d = com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE;
    public static final com.bumptech.glide.load.engine.DiskCacheStrategy e = com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC;

    private DiskCacheStrategy() {
    }
}
