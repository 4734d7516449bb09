package unnamed;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;

/**
 * Transformers that end a stream at the activity event that closes the one it was bound in (a
 * stream bound while created ends at destroy), through RxLifecycle. The argument is the
 * activity's lifecycle events.
 */
public final class RxLifecycleHelper {

    private RxLifecycleHelper() {
    }

    public static <T> LifecycleTransformer<T> bind(Observable<ActivityEvent> lifecycle) {
        return RxLifecycleAndroid.bindActivity(lifecycle);
    }

    public static <T> LifecycleTransformer<T> bindToLifecycle(Observable<ActivityEvent> lifecycle) {
        return RxLifecycleAndroid.bindActivity(lifecycle);
    }

    public static <T> LifecycleTransformer<T> bindLifecycle(Observable<ActivityEvent> lifecycle) {
        return RxLifecycleAndroid.bindActivity(lifecycle);
    }
}
