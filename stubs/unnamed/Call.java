// Stand-in: Retrofit's retrofit2.Call under the name the code uses (its reply is read as a field).
package unnamed;

import java.io.IOException;

/**
 * One HTTP call, as Retrofit's Call: {@link #execute()} runs it on the calling thread.
 */
public interface Call<T> {

    Response<T> execute() throws IOException;

    void cancel();

    /**
     * The reply of a call; {@code body} is null when the server did not answer with 2xx.
     */
    final class Response<T> {

        public final T body;

        public Response(T body) {
            this.body = body;
        }
    }
}
