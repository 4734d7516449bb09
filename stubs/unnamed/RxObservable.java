// Stand-in: RxJava 2's io.reactivex.Observable under the name the code uses.
package unnamed;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;

/**
 * RxJava's Observable under the name the code uses. It emits what its source emits; the
 * operators are RxJava's own. The one-letter {@code a} forms are map, compose and subscribe.
 */
public class RxObservable<T> extends Observable<T> {

    private final ObservableSource<T> source;

    public RxObservable(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }

    public static <T> RxObservable<T> just(T item) {
        return new RxObservable<>(Observable.just(item));
    }

    public static <T> RxObservable<T> of(T item) {
        return just(item);
    }

    public static RxObservable<Long> timer(long delay, TimeUnit unit, Scheduler scheduler) {
        return new RxObservable<>(Observable.timer(delay, unit, scheduler));
    }

    public final <R> RxObservable<R> a(buy<? super T, ? extends R> mapper) {
        return new RxObservable<>(map((Function<? super T, ? extends R>) mapper));
    }

    public final <R> RxObservable<R> a(ObservableTransformer<? super T, ? extends R> transformer) {
        return new RxObservable<>(compose(transformer));
    }

    public final void a(Observer<? super T> observer) {
        subscribe(observer);
    }
}
