// Stand-in: OkHttp's okhttp3.ResponseBody under the name the code uses.
package unnamed;

import okio.BufferedSource;

/**
 * OkHttp's ResponseBody under the name the code uses. It reads from the OkHttp body it wraps.
 */
public final class ResponseBody extends okhttp3.ResponseBody {

    private final okhttp3.ResponseBody delegate;

    public ResponseBody(okhttp3.ResponseBody delegate) {
        this.delegate = delegate;
    }

    @Override
    public okhttp3.MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public BufferedSource source() {
        return delegate.source();
    }
}
