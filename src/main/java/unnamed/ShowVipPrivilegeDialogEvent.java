package unnamed;

/**
 * Posted when the server confirms a VIP purchase with a privilege message.
 */
public class ShowVipPrivilegeDialogEvent {
}
