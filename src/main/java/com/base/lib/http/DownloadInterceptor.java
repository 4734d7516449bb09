/*
 * Wraps every response body so that reading it reports download progress. intercept swaps the body
 * for a ProgressBody, whose source lazily wraps the original stream in a counting
 * ForwardingSource. Each read adds its byte count and turns the running total into a whole percent
 * of contentLength. Only a changed percentage is passed to the listener, through the executor, so
 * callbacks run wherever that executor runs them.
 */
package com.base.lib.http;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Wraps each response body so that reading it reports the percent done to the listener, on the
 * given executor.
 */
public class DownloadInterceptor implements Interceptor {

    private final Executor executor;

    private final DownloadListener listener;

    public DownloadInterceptor(Executor executor, DownloadListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request goes on unchanged; only the response body is replaced, and status and
        // headers are kept.
        Response response = chain.proceed(chain.request());
        return response.newBuilder().body(new ProgressBody(response.body())).build();
    }

    /**
     * A body that counts the bytes read and posts each change of the percentage.
     */
    private final class ProgressBody extends ResponseBody {

        private final ResponseBody body;

        private BufferedSource source;

        ProgressBody(ResponseBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                // Built once and cached, so repeated source() calls share one counter and one
                // underlying stream.
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long read = 0;
                    int lastProgress = -1;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long count = super.read(sink, byteCount);
                        long total = contentLength();
                        if (count != -1) {
                            read += count;
                        }
                        // With a known length the percent is read*100/total, e.g. 512 of 2048
                        // bytes gives 25. With an unknown length (contentLength not positive) it
                        // stays 0 until end of stream, which reports 100.
                        int progress = total > 0 ? (int) (read * 100 / total) : (count == -1 ? 100 : 0);
                        // Posting only changes gives one callback per percent instead of one per
                        // read.
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            executor.execute(() -> listener.onProgress(progress));
                        }
                        return count;
                    }
                });
            }
            return source;
        }
    }
}
