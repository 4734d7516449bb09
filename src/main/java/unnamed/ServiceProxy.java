package unnamed;

import com.alibaba.fastjson.JSON;
import com.base.lib.logger.ILogger;
import com.base.lib.util.PreferencesTools;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Builds working implementations of the service interfaces.
 * <ul>
 * <li>A method with {@link ApiPath} POSTs to {@code <base address><path>}: a single argument is
 * sent as JSON (fastjson); a {@code Map<String, RequestBody>} with one Part or a list of Parts is
 * sent as a multipart form. The reply is parsed with fastjson into the type the method declares:
 * {@code Observable<X>} is a lazy observable of X, {@code SyncCall<X>} sends when executed.</li>
 * <li>A method with {@link GET} reads the absolute address given by its {@link Url} argument and
 * returns a {@code Call<ResponseBody>}.</li>
 * </ul>
 * The login token (preference "token") goes with each request as the header "token".
 */
public final class ServiceProxy {

    /**
     * Supplies the server address, read at each request so that a changed setting applies.
     */
    public interface BaseUrl {
        String get();
    }

    public static final String TOKEN_HEADER = "token";

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private ServiceProxy() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> service, okhttp3.OkHttpClient client, BaseUrl baseUrl) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        if (method.getName().equals("equals")) {
                            return proxy == args[0];
                        }
                        if (method.getName().equals("hashCode")) {
                            return System.identityHashCode(proxy);
                        }
                        return method.invoke(new Object(), args);
                    }
                    if (method.isAnnotationPresent(GET.class)) {
                        return download(client, (String) args[0]);
                    }
                    return post(client, baseUrl, method, args);
                });
    }

    private static Object post(okhttp3.OkHttpClient client, BaseUrl baseUrl, Method method, Object[] args) {
        ApiPath path = method.getAnnotation(ApiPath.class);
        Type returned = method.getGenericReturnType();
        Class<?> kind = (Class<?>) ((ParameterizedType) returned).getRawType();
        Type replyType = ((ParameterizedType) returned).getActualTypeArguments()[0];
        SyncCall<Object> call = () -> {
            Request request = new Request.Builder()
                    .url(baseUrl.get() + path.value())
                    .header(TOKEN_HEADER, token())
                    .post(body(args))
                    .build();
            try (okhttp3.Response response = client.newCall(request).execute()) {
                String text = response.body() == null ? "" : response.body().string();
                if (ILogger.DEBUG) {
                    ILogger.d("http " + path.value() + " -> " + response.code() + " " + text);
                }
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + path.value());
                }
                Object reply = JSON.parseObject(text, replyType);
                if (reply == null) {
                    throw new IOException("empty reply " + path.value());
                }
                return reply;
            }
        };
        if (kind == SyncCall.class) {
            return call;
        }
        return Observable.fromCallable(call::execute);
    }

    @SuppressWarnings("unchecked")
    private static RequestBody body(Object[] args) {
        if (args == null || args.length == 1) {
            return RequestBody.create(JSON_TYPE, args == null ? "{}" : JSON.toJSONString(args[0]));
        }
        MultipartBody.Builder form = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        for (Map.Entry<String, RequestBody> field : ((Map<String, RequestBody>) args[0]).entrySet()) {
            form.addFormDataPart(field.getKey(), null, field.getValue());
        }
        if (args[1] instanceof MultipartBody.Part) {
            form.addPart((MultipartBody.Part) args[1]);
        } else if (args[1] != null) {
            // a text-only form (e.g. a moment without pictures) has no list of parts
            for (MultipartBody.Part part : (List<MultipartBody.Part>) args[1]) {
                form.addPart(part);
            }
        }
        return form.build();
    }

    private static Call<ResponseBody> download(okhttp3.OkHttpClient client, String url) {
        okhttp3.Call call = client.newCall(new Request.Builder().url(url).build());
        return new Call<ResponseBody>() {
            @Override
            public Response<ResponseBody> execute() throws IOException {
                okhttp3.Response response = call.execute();
                if (!response.isSuccessful()) {
                    response.close();
                    return new Response<>(null);
                }
                return new Response<>(response.body());
            }

            @Override
            public void cancel() {
                call.cancel();
            }
        };
    }

    private static String token() {
        String token = PreferencesTools.getInstance().getString("token");
        return token == null ? "" : token;
    }
}
