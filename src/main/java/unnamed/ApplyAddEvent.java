package unnamed;

/**
 * Asks the friend-request list to accept the request of one contact (phone is the contact id).
 * position is the row of the request; userId and name, when set, describe the new friend for the
 * chat notice.
 */
public class ApplyAddEvent {
    public String phone;
    public int position;
    public String userId;
    public String name;

    public ApplyAddEvent(String phone) {
        this.phone = phone;
    }
}
