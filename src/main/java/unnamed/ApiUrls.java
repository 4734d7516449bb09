package unnamed;

/**
 * Server addresses. They are settings: the defaults point at the server stand-in on this machine's
 * loopback, and a build or a test may set others before the first request. The paths of the
 * requests are listed by {@link ApiRoutes}.
 */
public class ApiUrls {

    /**
     * The address of the server stand-in on this machine.
     */
    public static final String LOCAL_HOST = "http://127.0.0.1:8866/";

    public static String BASE_HOST = System.getProperty("app.baseHost", LOCAL_HOST);

    public static String FALLBACK_BASE_HOST = BASE_HOST;

    public static String DEFAULT_PAY_HOST = System.getProperty("app.payHost", BASE_HOST);

    /**
     * The address the server last named through domainCheck.
     */
    public static String baseUrl = BASE_HOST;

    public static String BASE_API_URL = BASE_HOST;

    public static String BASE_PAY_API_URL = DEFAULT_PAY_HOST;

    public static String BASE_NEW_API_URL = FALLBACK_BASE_HOST;
}
