package unnamed;

import com.core.lib.http.api.service.RoomService;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The table of every request path of the app's servers: each service interface, and the path,
 * request type and reply type of each of its methods, read from their {@link ApiPath}
 * annotations. The client sends to these paths and the server stand-in answers them.
 */
public final class ApiRoutes {

    /**
     * Every service interface; PaymentRequestApi is served on the pay host, the others on the
     * base host.
     */
    public static final Class<?>[] SERVICES = {
            ApiService.class, ContactService.class, DynamicService.class, LockService.class,
            LoginService.class, MessageApi.class, PayApi.class, RecommendApi.class,
            PaymentRequestApi.class, RoomService.class
    };

    /**
     * One request path.
     */
    public static final class Route {

        public final String path;

        /**
         * The type of the reply body: ModelBridge of the data type, or a bare type for SyncCall
         * methods without envelope.
         */
        public final Type replyType;

        Route(String path, Method method) {
            this.path = path;
            this.replyType = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        }
    }

    private ApiRoutes() {
    }

    public static List<Route> all() {
        List<Route> routes = new ArrayList<>();
        for (Class<?> service : SERVICES) {
            for (Method method : service.getMethods()) {
                ApiPath path = method.getAnnotation(ApiPath.class);
                if (path != null) {
                    routes.add(new Route(path.value(), method));
                }
            }
        }
        return routes;
    }
}
