package unnamed;

/**
 * Asks the moments screen to reload (type 1) or to load the next page (type 2).
 */
public class RefreshDynamicEvent {
    public int type;

    public RefreshDynamicEvent(int type) {
        this.type = type;
    }
}
