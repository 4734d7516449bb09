package unnamed;

import java.io.Serializable;

/**
 * A local media file chosen by the user.
 */
public class MediaItem implements Serializable {

    /** Absolute path of the file. */
    public String path;

    public MediaItem(String path) {
        this.path = path;
    }
}
