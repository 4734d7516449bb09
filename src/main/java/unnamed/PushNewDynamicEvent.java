package unnamed;

/**
 * Posted when a push reports new moments of my friends.
 */
public class PushNewDynamicEvent {
}
