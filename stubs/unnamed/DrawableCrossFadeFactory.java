package unnamed;

/**
 * Stand-in name: Glide's DrawableCrossFadeFactory; its Builder takes the duration in
 * milliseconds, {@code a} is the cross-fade flag and {@code a()} builds.
 */
public class DrawableCrossFadeFactory extends com.bumptech.glide.request.transition.DrawableCrossFadeFactory {

    protected DrawableCrossFadeFactory(int duration, boolean isCrossFadeEnabled) {
        super(duration, isCrossFadeEnabled);
    }

    public static class Builder {
        private final int duration;
        /** Cross-fade enabled. */
        public boolean a;

        public Builder(int durationMillis) {
            this.duration = durationMillis;
        }

        public DrawableCrossFadeFactory a() {
            return new DrawableCrossFadeFactory(duration, a);
        }
    }
}
