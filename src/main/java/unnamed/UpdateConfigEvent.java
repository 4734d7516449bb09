package unnamed;

/**
 * Posted after the remote configuration was saved.
 */
public class UpdateConfigEvent {
}
