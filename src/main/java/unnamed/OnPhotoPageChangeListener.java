package unnamed;

import com.core.lib.http.model.UserPhoto;

/**
 * Told when a photo banner has moved to another photo.
 */
public interface OnPhotoPageChangeListener {
    void onPageSelected(int position, UserPhoto photo);
}
