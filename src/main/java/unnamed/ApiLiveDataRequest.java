package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.base.lib.http.Api.ApiResponse;
import com.base.lib.logger.ILogger;

import java.util.List;

/**
 * Turns one request into {@code LiveData<Resource<T>>}: first LOADING, then the reply of
 * {@link #requestApi()}. A success passes its data to {@link #saveRemoteResult} and becomes
 * SUCCESS, or EMPTY when there is no data or the list is empty; a failure goes to
 * {@link #onFetchFailed} and becomes ERROR.
 */
public abstract class ApiLiveDataRequest<T> {

    private final MediatorLiveData<Resource<T>> result = new MediatorLiveData<>();

    private boolean started;

    public abstract LiveData<ApiResponse<T>> requestApi();

    /**
     * Called with the data of a successful reply, when there is data.
     */
    protected void saveRemoteResult(T item) {
    }

    public void onFetchFailed(Exception e) {
        if (ILogger.DEBUG) {
            ILogger.e("request failed " + e);
        }
    }

    public LiveData<Resource<T>> getAsLiveData() {
        if (!started) {
            started = true;
            result.postValue(new Resource<>(Resource.LOADING, null, null));
            LiveData<ApiResponse<T>> source = requestApi();
            result.addSource(source, response -> {
                result.removeSource(source);
                if (response.isSuccess()) {
                    T data = response.getData();
                    boolean empty = data == null || (data instanceof List && ((List<?>) data).isEmpty());
                    if (data != null) {
                        saveRemoteResult(data);
                    }
                    result.setValue(new Resource<>(empty ? Resource.EMPTY : Resource.SUCCESS, data, null));
                } else {
                    onFetchFailed(response.getError());
                    result.setValue(new Resource<>(Resource.ERROR, null, response.getError()));
                }
            });
        }
        return result;
    }
}
