package unnamed;

/**
 * Stand-in name: EventBus's subscriber index interface (org.greenrobot.eventbus.meta.SubscriberInfoIndex)
 * as the event helper names it. A thin alias; the index itself is answered by {@link cgd#a(Class)}.
 */
public interface SubscriberInfoIndex extends org.greenrobot.eventbus.meta.SubscriberInfoIndex {
}
