package unnamed;

/**
 * Hides the notification-permission bar of the message list.
 */
public class HideNotifyEvent {
}
