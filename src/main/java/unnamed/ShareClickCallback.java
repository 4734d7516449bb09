package unnamed;

/**
 * Told which target of the share dialog was picked: 1 the in-app moments, 2 friends, 3 the
 * friend circle.
 */
public interface ShareClickCallback {
    void onShareClick(int type);
}
