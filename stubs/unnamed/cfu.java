package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Stand-in name: EventBus's {@code @Subscribe} under its shortened name ({@code a} is threadMode).
 * An annotation cannot extend another, so delivery to these handlers goes through
 * {@link AppSubscriberIndex}, which names every one of them.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface cfu {

    ThreadMode a() default ThreadMode.POSTING;
}
