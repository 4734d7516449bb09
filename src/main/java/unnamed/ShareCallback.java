package unnamed;

/**
 * Reports the progress of a screenshot taken for sharing.
 */
public interface ShareCallback {

    void onStart();

    /** The screenshot was saved at path. */
    void onSuccess(String path);

    void onFailure();
}
