package unnamed;

/**
 * Asks the recommend cards to reload.
 */
public class RefreshRecommendEvent {
}
