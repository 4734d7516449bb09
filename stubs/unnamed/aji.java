package unnamed;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

/**
 * Stand-in name: Glide's VideoDecoder; {@code a} is its TARGET_FRAME option (microseconds).
 */
public final class aji {

    public static final Option<Long> a = VideoDecoder.TARGET_FRAME;

    private aji() {
    }
}
