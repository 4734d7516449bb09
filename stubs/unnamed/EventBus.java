package unnamed;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Stand-in name: greenrobot's EventBus under the names the code calls it by. Every call is
 * handed to the real bus: {@code a()}/{@code getDefault()} the default bus, {@code b()} its
 * builder, {@code a}/{@code b}/{@code c}/{@code d(Object)} register, isRegistered, unregister
 * and post.
 */
public class EventBus {

    private final org.greenrobot.eventbus.EventBus bus;

    /** The real bus's sticky-event map, for callers that store a sticky event themselves. */
    public final Map<Class<?>, Object> stickyEvents;

    EventBus(org.greenrobot.eventbus.EventBus bus) {
        this.bus = bus;
        this.stickyEvents = stickyMapOf(bus);
    }

    public static EventBus a() {
        return new EventBus(org.greenrobot.eventbus.EventBus.getDefault());
    }

    public static EventBus getDefault() {
        return a();
    }

    public static EventBusBuilder b() {
        return new EventBusBuilder();
    }

    public void a(Object subscriber) {
        bus.register(subscriber);
    }

    public boolean b(Object subscriber) {
        return bus.isRegistered(subscriber);
    }

    public void c(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void d(Object event) {
        bus.post(event);
    }

    public void post(Object event) {
        bus.post(event);
    }

    @SuppressWarnings("unchecked")
    private static Map<Class<?>, Object> stickyMapOf(org.greenrobot.eventbus.EventBus bus) {
        try {
            Field field = org.greenrobot.eventbus.EventBus.class.getDeclaredField("stickyEvents");
            field.setAccessible(true);
            return (Map<Class<?>, Object>) field.get(bus);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
