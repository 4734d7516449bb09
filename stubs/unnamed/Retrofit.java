// Stand-in: Retrofit's retrofit2.Retrofit, with the builder under the name the code uses.
package unnamed;

import okhttp3.OkHttpClient;

/**
 * Builds service proxies on a given client and base address, as Retrofit does; the proxies are
 * HttpClient's, which read the annotations the code's service interfaces carry.
 */
public final class Retrofit {

    private final String baseUrl;

    private final OkHttpClient client;

    private Retrofit(String baseUrl, OkHttpClient client) {
        this.baseUrl = baseUrl;
        this.client = client;
    }

    public <T> T create(Class<T> service) {
        return ServiceProxy.create(service, client, () -> baseUrl);
    }

    public static final class RetrofitBuilder {

        private String baseUrl;

        private OkHttpClient client;

        public RetrofitBuilder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public RetrofitBuilder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Retrofit build() {
            if (client == null) {
                client = new OkHttpClient.Builder().build();
            }
            return new Retrofit(baseUrl, client);
        }
    }
}
