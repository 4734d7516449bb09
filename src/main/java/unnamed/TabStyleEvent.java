package unnamed;

/**
 * Changes the colours of the bottom tab of the dating page.
 */
public class TabStyleEvent {
    public int textColorRes;
    public int iconBgRes;

    public TabStyleEvent(int textColorRes, int iconBgRes) {
        this.textColorRes = textColorRes;
        this.iconBgRes = iconBgRes;
    }
}
