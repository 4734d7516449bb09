package unnamed;

import com.base.lib.logger.ILogger;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.StringUtils;

/**
 * Builds the service proxies of the payment server. Its address is the preference "payHost"
 * (set by domainCheck), or {@link ApiUrls#DEFAULT_PAY_HOST} in debug builds or when none is
 * stored, as MainActivity picks it for the payment SDK.
 */
public class ApiClient {

    private static volatile ApiClient sShared;

    private final HttpClient httpClient;

    private ApiClient(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    public static ApiClient getClient(boolean shared) {
        if (!shared) {
            return new ApiClient(HttpClient.getInstance(false));
        }
        if (sShared == null) {
            synchronized (ApiClient.class) {
                if (sShared == null) {
                    sShared = new ApiClient(HttpClient.getInstance(true));
                }
            }
        }
        return sShared;
    }

    public <T> T create(Class<T> service) {
        return httpClient.create(service, ApiClient::payHost);
    }

    private static String payHost() {
        String payHost = PreferencesTools.getInstance().getString("payHost");
        if (ILogger.DEBUG || StringUtils.isEmpty(payHost)) {
            payHost = ApiUrls.DEFAULT_PAY_HOST;
        }
        return payHost;
    }
}
