// Stand-in: RxJava 2's io.reactivex.Observer under the name the code uses.
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * RxJava's Observer under the name the code uses. An implementation may take the subscription
 * either as a Disposable or as an RxDisposable; the Disposable form hands on to the other.
 */
public interface RxObserver<T> extends Observer<T> {

    default void onSubscribe(RxDisposable d) {
    }

    @Override
    default void onSubscribe(Disposable d) {
        onSubscribe(RxDisposable.of(d));
    }
}
