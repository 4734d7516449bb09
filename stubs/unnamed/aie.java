package unnamed;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;

/**
 * Stand-in name: Glide's HttpGlideUrlLoader; {@code a_4} is its TIMEOUT option (milliseconds).
 */
public final class aie {

    public static final Option<Integer> a_4 = HttpGlideUrlLoader.TIMEOUT;

    private aie() {
    }
}
