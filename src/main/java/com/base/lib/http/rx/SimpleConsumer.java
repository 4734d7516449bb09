package com.base.lib.http.rx;

import io.reactivex.functions.Consumer;

/**
 * An RxJava consumer whose {@link #accept} throws nothing, for short inline subscribers.
 */
public abstract class SimpleConsumer<T> implements Consumer<T> {

    @Override
    public abstract void accept(T t);
}
