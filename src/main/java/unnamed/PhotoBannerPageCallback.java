package unnamed;

/**
 * Lets the paging layout manager of a photo banner report the page it settled on.
 */
public interface PhotoBannerPageCallback {

    /** Called when the banner settled on the photo at position. */
    void onPageSelected(int position);

    /** Called when the number of photos may have changed, so the "n/m" counter is redrawn. */
    void updatePhotoCount();
}
