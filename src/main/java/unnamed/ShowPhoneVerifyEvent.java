package unnamed;

/**
 * Asks the main screen to offer the phone verification to a VIP user.
 */
public class ShowPhoneVerifyEvent {
}
