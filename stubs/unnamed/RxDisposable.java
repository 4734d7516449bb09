// Stand-in: RxJava 2's io.reactivex.disposables.Disposable under the name the code uses.
package unnamed;

import io.reactivex.disposables.Disposable;

/**
 * RxJava's Disposable under the name the code uses.
 */
public interface RxDisposable extends Disposable {

    /**
     * Returns the given disposable as an RxDisposable.
     */
    static RxDisposable of(Disposable d) {
        if (d instanceof RxDisposable) {
            return (RxDisposable) d;
        }
        return new RxDisposable() {
            @Override
            public void dispose() {
                d.dispose();
            }

            @Override
            public boolean isDisposed() {
                return d.isDisposed();
            }
        };
    }
}
