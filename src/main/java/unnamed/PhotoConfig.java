package unnamed;

/**
 * How picked photos are compressed: the longest side at most {@link #maxPixel} pixels, JPEG at
 * {@link #quality}; and whether the album shows a camera entry.
 */
public class PhotoConfig {

    public boolean showCamera;
    public int maxPixel;
    public int quality;

    /** Builds a config; the setters return the builder. */
    public static class Builder {
        public final PhotoConfig config = new PhotoConfig();

        /** Profile photos: longest side 1280 pixels. */
        public Builder setBasics() {
            config.maxPixel = 1280;
            return this;
        }

        /** JPEG quality 80. */
        public Builder setStyle() {
            config.quality = 80;
            return this;
        }

        /** Camera entry shown. */
        public Builder setDefaults() {
            config.showCamera = true;
            return this;
        }

        /** Post photos: longest side 1920 pixels, quality 85, camera entry shown. */
        public Builder setAlbumDefaults() {
            config.maxPixel = 1920;
            config.quality = 85;
            config.showCamera = true;
            return this;
        }
    }
}
