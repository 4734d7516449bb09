package unnamed;

/**
 * Told when a dialog is closed. The default does nothing, so a caller overrides only what it
 * needs.
 */
public interface DialogCallback {

    default void onDismiss() {
    }
}
