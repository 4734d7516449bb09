package unnamed;

/**
 * Asks the team list to revoke the host status of one member.
 */
public class CancelPermissionEvent {
    public long hostId;

    public CancelPermissionEvent(long hostId) {
        this.hostId = hostId;
    }
}
