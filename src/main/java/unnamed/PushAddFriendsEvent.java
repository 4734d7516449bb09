package unnamed;

/**
 * Posted for a friend push: type 7 is a new friend request, type 18 an accepted one.
 */
public class PushAddFriendsEvent {
    public int type;
    public String userId;

    public PushAddFriendsEvent(int type, String userId) {
        this.type = type;
        this.userId = userId;
    }
}
