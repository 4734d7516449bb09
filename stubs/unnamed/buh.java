package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Stand-in name: RxAndroid's AndroidSchedulers under its shortened name; {@code a()} is
 * mainThread().
 */
public final class buh {

    private buh() {
    }

    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
