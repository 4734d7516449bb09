// Stand-in: OkHttp's okhttp3.RequestBody under the name the code uses.
package unnamed;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;

/**
 * OkHttp's RequestBody under the name the code uses. It is an OkHttp RequestBody that hands on to
 * the one OkHttp creates.
 */
public final class RequestBody extends okhttp3.RequestBody {

    private final okhttp3.RequestBody delegate;

    private RequestBody(okhttp3.RequestBody delegate) {
        this.delegate = delegate;
    }

    public static RequestBody create(MediaType type, File file) {
        return new RequestBody(okhttp3.RequestBody.create(type == null ? null : type.mediaType, file));
    }

    public static RequestBody create(MediaType type, String content) {
        return new RequestBody(okhttp3.RequestBody.create(type == null ? null : type.mediaType, content));
    }

    @Override
    public okhttp3.MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        delegate.writeTo(sink);
    }
}
