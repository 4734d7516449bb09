package unnamed;

/**
 * Asks the "me" page to offer the photo upload.
 */
public class ShowUploadImgEvent {
}
