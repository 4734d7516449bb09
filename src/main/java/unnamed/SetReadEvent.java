package unnamed;

/**
 * Marks the conversation with one user as read in the message list.
 */
public class SetReadEvent {
    public long userId;

    public SetReadEvent(long userId) {
        this.userId = userId;
    }
}
