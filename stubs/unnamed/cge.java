package unnamed;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Stand-in name: EventBus's SubscriberMethodInfo under its shortened name. The trailing byte
 * only tells this constructor apart; the method has priority 0 and is not sticky.
 */
public class cge extends SubscriberMethodInfo {

    public cge(String methodName, Class<?> eventType, ThreadMode threadMode, byte unused) {
        super(methodName, eventType, threadMode, 0, false);
    }
}
