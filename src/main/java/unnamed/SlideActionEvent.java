package unnamed;

/**
 * Swipes the top recommend card: 1 to the right (like), 2 to the left.
 */
public class SlideActionEvent {
    public int direction;

    public SlideActionEvent(int direction) {
        this.direction = direction;
    }
}
