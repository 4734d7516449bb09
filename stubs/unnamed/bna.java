package unnamed;

/**
 * Stand-in name: RxLifecycle's FragmentEvent under its shortened name; the events a fragment's
 * lifecycle subject emits.
 */
public enum bna {
    ATTACH,
    CREATE,
    CREATE_VIEW,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY_VIEW,
    DESTROY,
    DETACH
}
