package unnamed;

/**
 * Posted after the stamp balance changed.
 */
public class UpdateStampNumEvent {
}
