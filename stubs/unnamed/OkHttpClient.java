// Stand-in: OkHttp's okhttp3.OkHttpClient, with the builder under the name the code uses.
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;

/**
 * OkHttp's client under the name the code uses; it holds the OkHttp client.
 */
public final class OkHttpClient {

    public final okhttp3.OkHttpClient client;

    private OkHttpClient(okhttp3.OkHttpClient client) {
        this.client = client;
    }

    /**
     * OkHttp's builder. The one-argument timeouts use {@link #DEFAULT_TIMEOUT} of the given unit.
     */
    public static final class OkHttpClientBuilder {

        public static final int DEFAULT_TIMEOUT = 30;

        private final okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();

        public boolean retryOnConnectionFailure = true;

        public OkHttpClientBuilder addInterceptor(Interceptor interceptor) {
            builder.addInterceptor(interceptor);
            return this;
        }

        public OkHttpClientBuilder connectTimeout(TimeUnit unit) {
            builder.connectTimeout(DEFAULT_TIMEOUT, unit);
            return this;
        }

        public OkHttpClientBuilder readTimeout(int timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        public OkHttpClientBuilder writeTimeout(TimeUnit unit) {
            builder.writeTimeout(DEFAULT_TIMEOUT, unit);
            return this;
        }

        public OkHttpClient build() {
            builder.retryOnConnectionFailure(retryOnConnectionFailure);
            return new OkHttpClient(builder.build());
        }
    }
}
