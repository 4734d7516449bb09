package unnamed;

/**
 * Asks the main screen to check whether notifications are allowed.
 */
public class CheckNotifyPermissionEvent {
}
