package com.base.lib.http.Api;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.base.lib.http.ModelBridge;
import com.base.lib.logger.ILogger;
import com.base.lib.util.EventUtils;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;
import unnamed.NetWorkErrorEvent;

/**
 * The outcome of one request, for the LiveData path: either the envelope's data (code 1) or an
 * error. {@link #getError()} is an Exception whose message is the text to show and whose cause
 * is the ApiException (or the network error).
 */
public class ApiResponse<T> {

    /** Envelope code of a successful request. */
    public static final int CODE_SUCCESS = 1;

    private T data;

    private Exception error;

    /**
     * Runs the request on the IO pool and posts this response, filled in, once it ends.
     */
    public LiveData<ApiResponse<T>> map(ObservableSource<ModelBridge<T>> request) {
        MutableLiveData<ApiResponse<T>> result = new MutableLiveData<>();
        Observable.wrap(request).subscribeOn(Schedulers.io()).subscribe(bridge -> {
            int code = bridge.getCode();
            String msg = bridge.getMsg();
            if (code == CODE_SUCCESS) {
                data = bridge.data;
            } else {
                error = new Exception(msg, new ApiException(code, msg));
            }
            result.postValue(this);
        }, e -> {
            error = new Exception(ApiObserver.messageOf(e), e);
            result.postValue(this);
        });
        return result;
    }

    public boolean isSuccess() {
        return error == null;
    }

    public T getData() {
        return data;
    }

    public Exception getError() {
        return error;
    }

    /**
     * Whether the caller should show the error's message. A lost connection is announced once
     * for the whole app (the "netWorkError" event) instead, and an empty message is not shown.
     */
    public static boolean filterError(Throwable e, String msg) {
        if (ILogger.DEBUG) {
            ILogger.e("filterError " + e + ", msg " + msg);
        }
        if (e instanceof IOException) {
            EventUtils.getInstance().postEvent("netWorkError", new NetWorkErrorEvent());
            return false;
        }
        return !TextUtils.isEmpty(msg);
    }

    /**
     * The same check under the name the observers of the rx path use.
     */
    public static class ApiResponseError {

        public static boolean filterError(Throwable e, String msg) {
            return ApiResponse.filterError(e, msg);
        }
    }
}
