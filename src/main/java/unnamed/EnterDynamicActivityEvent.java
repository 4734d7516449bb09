package unnamed;

/**
 * Posted when the moments screen is opened from the message list.
 */
public class EnterDynamicActivityEvent {
}
