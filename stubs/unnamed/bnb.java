package unnamed;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.OutsideLifecycleException;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Stand-in name: RxLifecycleAndroid under its shortened name. {@code a} is bindActivity and
 * {@code b} bindFragment: the stream ends at the event that closes the one it was bound in.
 */
public final class bnb {

    private static final Function<bmz, bmz> ACTIVITY_LIFECYCLE = event -> {
        switch (event) {
            case CREATE:
                return bmz.DESTROY;
            case START:
                return bmz.STOP;
            case RESUME:
                return bmz.PAUSE;
            case PAUSE:
                return bmz.STOP;
            case STOP:
                return bmz.DESTROY;
            default:
                throw new OutsideLifecycleException("Cannot bind to Activity lifecycle when outside of it.");
        }
    };

    private static final Function<bna, bna> FRAGMENT_LIFECYCLE = event -> {
        switch (event) {
            case ATTACH:
                return bna.DETACH;
            case CREATE:
                return bna.DESTROY;
            case CREATE_VIEW:
                return bna.DESTROY_VIEW;
            case START:
                return bna.STOP;
            case RESUME:
                return bna.PAUSE;
            case PAUSE:
                return bna.STOP;
            case STOP:
                return bna.DESTROY_VIEW;
            case DESTROY_VIEW:
                return bna.DESTROY;
            case DESTROY:
                return bna.DETACH;
            default:
                throw new OutsideLifecycleException("Cannot bind to Fragment lifecycle when outside of it.");
        }
    };

    private bnb() {
    }

    public static <T> LifecycleTransformer<T> a(Observable<bmz> lifecycle) {
        return RxLifecycle.bind(lifecycle, ACTIVITY_LIFECYCLE);
    }

    public static <T> LifecycleTransformer<T> b(Observable<bna> lifecycle) {
        return RxLifecycle.bind(lifecycle, FRAGMENT_LIFECYCLE);
    }
}
