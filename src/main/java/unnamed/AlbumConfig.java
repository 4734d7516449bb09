package unnamed;

/**
 * What the album pick allows: several images (mode 0) or one (mode 1) and how many at most.
 */
public class AlbumConfig {

    public static final int MODE_MULTIPLE = 0;
    public static final int MODE_SINGLE = 1;

    public int mode = MODE_SINGLE;
    /** At most this many images in mode 0; 0 leaves the caller's limit. */
    public int maxCount;

    /** Builds a config. */
    public static class Builder {
        public final AlbumConfig config = new AlbumConfig();

        /** Whether the album offers the camera; the system picker decides that itself. */
        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        public Builder setMode(int mode) {
            config.mode = mode;
            return this;
        }

        /** Nine images at most unless set otherwise. */
        public Builder useDefaults() {
            config.maxCount = 9;
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            config.maxCount = maxCount;
            return this;
        }

        /** Whether it is the registration photo; the album treats it like any other. */
        public Builder setRegister(boolean register) {
            return this;
        }
    }
}
