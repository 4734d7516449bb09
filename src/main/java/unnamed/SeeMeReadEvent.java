package unnamed;

/**
 * Posted when the visitor or friend application count changed, so the unread badges are counted again.
 */
public class SeeMeReadEvent {
    public boolean read = true;
}
