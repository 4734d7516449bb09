package unnamed;

/**
 * Stand-in name: RxLifecycle's ActivityEvent under its shortened name; the events an activity's
 * lifecycle subject emits.
 */
public enum bmz {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
