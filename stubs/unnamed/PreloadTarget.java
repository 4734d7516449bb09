package unnamed;

import com.bumptech.glide.request.target.Target;

/**
 * Stand-in name: Glide's PreloadTarget; {@code a(requestManager)} obtains one at the original
 * size, as RequestBuilder.preload() does.
 */
public final class PreloadTarget {

    private PreloadTarget() {
    }

    public static <Z> com.bumptech.glide.request.target.PreloadTarget<Z> a(RequestManager manager) {
        return com.bumptech.glide.request.target.PreloadTarget.obtain(manager.manager, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }
}
