package unnamed;

/**
 * Receives the password typed into the room-password dialog; it is never empty.
 */
public interface RoomPasswordCallback {
    void onConfirmClick(String password);
}
