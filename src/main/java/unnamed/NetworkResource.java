package unnamed;

/**
 * The same request-to-Resource path as {@link ApiLiveDataRequest}, as the trade repository names
 * it.
 */
public abstract class NetworkResource<T> extends ApiLiveDataRequest<T> {
}
