package unnamed;

/**
 * The state of a request as the screens see it: {@link #LOADING}, {@link #SUCCESS} with data,
 * {@link #ERROR} with the error, or {@link #EMPTY} (success without data, or with an empty list).
 */
public class Resource<T> {

    public static final int LOADING = 1;

    public static final int SUCCESS = 2;

    public static final int ERROR = 3;

    public static final int EMPTY = 4;

    public int status;

    public T data;

    /**
     * The failure; its message is the text to show and its cause the ApiException, if any.
     */
    public Exception error;

    /**
     * The same object as {@link #error}.
     */
    public Exception exception;

    Resource(int status, T data, Exception error) {
        this.status = status;
        this.data = data;
        this.error = error;
        this.exception = error;
    }
}
