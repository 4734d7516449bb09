package unnamed;

/**
 * Carries the visitors waiting on the footprint bubble of the main screen.
 */
public class RefreshFootPrintUserEvent {
    public int userCount;
    public String userIcon;
    public String userName;

    public RefreshFootPrintUserEvent(int userCount, String userIcon, String userName) {
        this.userCount = userCount;
        this.userIcon = userIcon;
        this.userName = userName;
    }
}
