package unnamed;

import com.core.lib.http.model.UserPhoto;

/**
 * Told when a photo of a photo banner is tapped.
 */
public interface OnPhotoClickListener {
    void onPhotoClick(int position, UserPhoto photo);
}
