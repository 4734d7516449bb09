package com.base.lib.http.rx;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread transformers for request chains.
 */
public class RxSchedulers {

    /**
     * Work on the IO pool, results on the main thread (for observers that touch views).
     */
    public static <T> ObservableTransformer<T, T> apply() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Work and results both on the IO pool (for observers that write the database or files).
     */
    public static <T> ObservableTransformer<T, T> applyIO() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }
}
