package unnamed;

/**
 * Posted when the session is gone and the user must sign in again.
 */
public class RepeatLoginEvent {
}
