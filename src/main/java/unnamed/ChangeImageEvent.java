package unnamed;

/**
 * Shows another photo of the user on the top recommend card.
 */
public class ChangeImageEvent {
    public String iconUrl;
    public int imageIndex;
    public long guid;

    public ChangeImageEvent(String iconUrl, int imageIndex, long guid) {
        this.iconUrl = iconUrl;
        this.imageIndex = imageIndex;
        this.guid = guid;
    }
}
