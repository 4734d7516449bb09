package unnamed;

/**
 * Posted after a noble purchase so the star page reloads.
 */
public class HobleMessageEvent {
}
