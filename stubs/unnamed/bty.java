package unnamed;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Stand-in name: RxJava's Observable under its shortened name. {@code a(item)} is just,
 * {@code a(delay, unit, scheduler)} timer, {@code a(transformer)} compose, and
 * {@code a(consumer)}/{@code b(consumer)} subscribe. It is an Observable, wrapping the real one.
 */
public final class bty<T> extends Observable<T> {

    private final ObservableSource<T> source;

    private bty(ObservableSource<T> source) {
        this.source = source;
    }

    public static <T> bty<T> a(T item) {
        return new bty<>(Observable.just(item));
    }

    public static bty<Long> a(long delay, TimeUnit unit, Scheduler scheduler) {
        return new bty<>(Observable.timer(delay, unit, scheduler));
    }

    public <R> bty<R> a(ObservableTransformer<? super T, ? extends R> composer) {
        return new bty<>(compose(composer));
    }

    public Disposable a(Consumer<? super T> onNext) {
        return subscribe(onNext);
    }

    public Disposable b(Consumer<? super T> onNext) {
        return subscribe(onNext);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
