package unnamed;

import com.base.lib.BaseApplication;

import java.util.concurrent.TimeUnit;

/**
 * Builds the service proxies of the app's server (see {@link ServiceProxy}). The server address is
 * {@link BaseApplication#getBaseHost()}, read at each request. The boolean of the factories picks
 * the shared client (true) or a new one (false).
 */
public class HttpClient {

    private static final int TIMEOUT_SECONDS = 30;

    private static volatile HttpClient sShared;

    private final okhttp3.OkHttpClient client;

    public HttpClient() {
        client = new okhttp3.OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }

    public static HttpClient getInstance(boolean shared) {
        if (!shared) {
            return new HttpClient();
        }
        if (sShared == null) {
            synchronized (HttpClient.class) {
                if (sShared == null) {
                    sShared = new HttpClient();
                }
            }
        }
        return sShared;
    }

    public static HttpClient get(boolean shared) {
        return getInstance(shared);
    }

    public static HttpClient create(boolean shared) {
        return getInstance(shared);
    }

    public <T> T create(Class<T> service) {
        return create(service, () -> BaseApplication.getInstance().getBaseHost());
    }

    <T> T create(Class<T> service, ServiceProxy.BaseUrl baseUrl) {
        return ServiceProxy.create(service, client, baseUrl);
    }

    public <T> T service(Class<T> service) {
        return create(service);
    }

    public <T> T getService(Class<T> service) {
        return create(service);
    }
}
