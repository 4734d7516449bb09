package unnamed;

/**
 * Posted when the VIP state of the current user is known or has changed.
 */
public class RefreshVipStateEvent {
    public boolean isVip;

    public RefreshVipStateEvent(boolean isVip) {
        this.isVip = isVip;
    }
}
