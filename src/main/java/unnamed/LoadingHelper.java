package unnamed;

/**
 * Static access to the loading dialog of {@link LoadingDialogManager}.
 */
public final class LoadingHelper {

    private LoadingHelper() {
    }

    /** Closes the loading dialog, if one is shown. */
    public static void dismiss() {
        LoadingDialogManager.getInstance().dismiss();
    }
}
