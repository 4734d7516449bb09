package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Gets photos from the album or the camera, optionally cropped and compressed, for a screen that
 * forwards its lifecycle and activity results.
 */
public interface PhotoPresenter {

    /** The screen that receives the outcome. */
    interface PhotoView {
        void onTakeSuccess(PhotoResult result);

        void onTakeFail(String message);

        void onTakeCancel();
    }

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** @param compress whether a compressed copy of each photo is made */
    void setPhotoConfig(PhotoConfig config, boolean compress);

    void pickImages(int limit, AlbumConfig config);

    /** Picks one image and crops it. */
    void pickImagesWithCrop(int limit, CropConfig cropConfig, AlbumConfig config);

    /** @param output where the camera writes the photo */
    void capturePhoto(Uri output);

    void capturePhotoWithCrop(Uri output, CropConfig cropConfig);
}
