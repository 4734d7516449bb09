package unnamed;

import java.util.ArrayList;

/**
 * The photos one pick or capture produced; {@link #item} is the first of {@link #images}.
 */
public class PhotoResult {

    public final ArrayList<PhotoItem> images;

    public final PhotoItem item;

    public PhotoResult(ArrayList<PhotoItem> images) {
        this.images = images;
        this.item = images.isEmpty() ? null : images.get(0);
    }
}
