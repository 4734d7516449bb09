package unnamed;

/**
 * Posted when a push reports a new visitor.
 */
public class SeeMePushEvent {
}
