package unnamed;

/**
 * Posted when a push reports a new comment on or like of my moments.
 */
public class PushNewCommentOrPraiseEvent {
}
