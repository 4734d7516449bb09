package unnamed;

/**
 * Asks the main screen to check that the saved token is still valid.
 */
public class CheckLoginEvent {
}
