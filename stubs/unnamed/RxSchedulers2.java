// Stand-in: RxAndroid's io.reactivex.android.schedulers.AndroidSchedulers under the name the code uses.
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The main-thread scheduler of RxAndroid.
 */
public final class RxSchedulers2 {

    private RxSchedulers2() {
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler scheduler() {
        return AndroidSchedulers.mainThread();
    }
}
