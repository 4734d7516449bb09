package unnamed;

/**
 * Posted when the app went to the foreground or to the background.
 */
public class RunningForegroundEvent {
    public boolean foreground;

    public RunningForegroundEvent(boolean foreground) {
        this.foreground = foreground;
    }
}
