package unnamed;

/**
 * Asks the "me" page to scroll back to its top.
 */
public class ScrollUpEvent {
}
