package unnamed;

/**
 * Posted when a cached recommendation (user and room) waits to be shown.
 */
public class RecommendPushEvent {
}
