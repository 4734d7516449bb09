package unnamed;

/**
 * Likes back a user from the list of users who liked me.
 */
public class ClickPraiseEvent {
    public String friendId;
    public String friendName;
    public String friendIcon;

    public ClickPraiseEvent(String friendId, String friendName, String friendIcon) {
        this.friendId = friendId;
        this.friendName = friendName;
        this.friendIcon = friendIcon;
    }
}
