package unnamed;

/**
 * Posted (sticky) after a like on the profile screen, with the photo shown at that time.
 */
public class UserLikeEvent {
    public int position;

    public UserLikeEvent(int position) {
        this.position = position;
    }
}
