package unnamed;

import org.greenrobot.eventbus.meta.SubscriberInfo;

/**
 * Stand-in name: EventBus's SubscriberInfo under its shortened name; {@code a()} is
 * getSubscriberClass.
 */
public interface cgc extends SubscriberInfo {

    Class<?> a();
}
