package unnamed;

/**
 * Posted after my own profile changed.
 */
public class RefreshUserDetailEvent {
}
