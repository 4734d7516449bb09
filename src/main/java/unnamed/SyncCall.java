package unnamed;

import java.io.IOException;

/**
 * A request that is sent on the calling thread; {@link #execute()} returns the parsed reply.
 */
public interface SyncCall<T> {

    T execute() throws IOException;
}
