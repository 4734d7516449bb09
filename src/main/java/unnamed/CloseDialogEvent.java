package unnamed;

/**
 * Closes the dating invite screen when the invite is gone.
 */
public class CloseDialogEvent {
}
