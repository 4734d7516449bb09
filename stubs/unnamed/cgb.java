package unnamed;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;

/**
 * Stand-in name: EventBus's SimpleSubscriberInfo under its shortened name. As in a generated
 * index, the super classes of the subscriber are checked too.
 */
public class cgb extends SimpleSubscriberInfo implements cgc {

    public cgb(Class<?> subscriberClass, cge[] methodInfos) {
        super(subscriberClass, true, methodInfos);
    }

    @Override
    public Class<?> a() {
        return getSubscriberClass();
    }
}
