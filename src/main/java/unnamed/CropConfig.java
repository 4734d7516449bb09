package unnamed;

import java.io.Serializable;

/**
 * How a photo is cropped: the aspect ratio and the output size in pixels.
 */
public class CropConfig implements Serializable {

    public int aspectX;
    public int aspectY;
    public int outputX;
    public int outputY;

    /** Builds a config. */
    public static class Builder {
        public final CropConfig config = new CropConfig();

        /** A rectangular crop, the only shape there is. */
        public Builder setShape() {
            return this;
        }

        /** Square. */
        public Builder setRatio() {
            config.aspectX = 1;
            config.aspectY = 1;
            return this;
        }

        /** 800 x 800 pixels out. */
        public Builder setOptions() {
            config.outputX = 800;
            config.outputY = 800;
            return this;
        }
    }
}
