package unnamed;

/**
 * Posted when the visitor count changed, so the unread badges are counted again.
 */
public class SeeMeReadEvent {
    public boolean read = true;
}
