package unnamed;

import java.util.List;

/**
 * Stand-in name: greenrobot's EventBusBuilder as the event helper fills it. {@code b} is
 * logNoSubscriberMessages, {@code d} sendNoSubscriberEvent, {@code e} throwSubscriberException,
 * {@code j} the subscriber indexes; {@code b()} installs the default bus built from them.
 */
public class EventBusBuilder {

    public boolean b = true;
    public boolean d = true;
    public boolean e;
    public List<SubscriberInfoIndex> j;

    EventBusBuilder() {
    }

    public EventBus b() {
        org.greenrobot.eventbus.EventBusBuilder builder = org.greenrobot.eventbus.EventBus.builder()
                .logNoSubscriberMessages(b)
                .sendNoSubscriberEvent(d)
                .throwSubscriberException(e);
        if (j != null) {
            for (SubscriberInfoIndex index : j) {
                builder.addIndex(index);
            }
        }
        return new EventBus(builder.installDefaultEventBus());
    }
}
