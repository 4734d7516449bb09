package unnamed;

import org.greenrobot.eventbus.meta.SubscriberInfo;

/**
 * Stand-in name: EventBus's SubscriberInfoIndex under its shortened name. {@code a(Class)} is
 * getSubscriberInfo, so an index written against this name is read by the real EventBus.
 */
public interface cgd extends SubscriberInfoIndex {

    cgc a(Class<?> subscriberClass);

    @Override
    default SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        return a(subscriberClass);
    }
}
