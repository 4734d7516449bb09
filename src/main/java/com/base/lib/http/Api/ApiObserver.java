package com.base.lib.http.Api;

import com.base.lib.logger.ILogger;

import java.io.IOException;
import java.net.SocketTimeoutException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Observer of one request chain. Results go to {@link #onNext}; every failure goes to
 * {@link #onErrorResolved} with the raw throwable and the text to show: the server's message for
 * an {@link ApiException}, a network message otherwise.
 */
public class ApiObserver<T> implements Observer<T> {

    public ApiObserver() {
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        String message = messageOf(e);
        if (ILogger.DEBUG) {
            ILogger.e("ApiObserver onError " + e + ", message " + message);
        }
        onErrorResolved(e, message);
    }

    @Override
    public void onComplete() {
    }

    /**
     * Called once for a failed request.
     *
     * @param e       the error as raised ({@link ApiException} for a refused request)
     * @param message the text to show for it
     */
    public void onErrorResolved(Throwable e, String message) {
    }

    /**
     * The text shown for a failure: the server's message for an ApiException, a fixed text for
     * timeouts, HTTP errors and lost connections.
     */
    static String messageOf(Throwable e) {
        if (e instanceof ApiException) {
            return e.getMessage();
        }
        if (e instanceof SocketTimeoutException) {
            return "网络请求超时，请稍后重试";
        }
        if (e instanceof HttpException) {
            return "服务器繁忙，请稍后重试";
        }
        if (e instanceof IOException) {
            return "网络连接失败，请检查网络";
        }
        return e.getMessage();
    }
}
