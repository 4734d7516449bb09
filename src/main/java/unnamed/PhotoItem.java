package unnamed;

/**
 * A picked or captured photo: the file, and the compressed copy when compression was on.
 */
public class PhotoItem extends MediaItem {

    /** Path of the compressed copy, or null when none was made. */
    public String compressedPath;

    public PhotoItem(String path) {
        super(path);
    }

    @Override
    public String toString() {
        return "PhotoItem{path=" + path + ", compressedPath=" + compressedPath + "}";
    }
}
