package com.core.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.lib.http.ModelBridge;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.response.LikeResponse;
import com.core.lib.http.model.response.SmsCodeResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import unnamed.ApiRoutes;
import unnamed.ServiceProxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The server stand-in over HTTP, in the wire form of the app's client (JSON body, token header),
 * each reply read into the type its route declares: a new user registers, is recommended users of
 * the other gender, and likes back one who liked them, which makes a match.
 */
public class StandInServerTest {

    private final OkHttpClient client = new OkHttpClient();

    private StandInServer server;

    @Before
    public void setUp() throws IOException {
        server = StandInServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private <T> ModelBridge<T> post(String path, String token, Object... keysAndValues) throws IOException {
        JSONObject body = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        Request request = new Request.Builder()
                .url(server.baseUrl() + path)
                .header(ServiceProxy.TOKEN_HEADER, token)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toJSONString()))
                .build();
        try (Response response = client.newCall(request).execute()) {
            for (ApiRoutes.Route route : ApiRoutes.all()) {
                if (route.path.equals(path)) {
                    return (ModelBridge<T>) JSON.parseObject(response.body().string(), route.replyType);
                }
            }
        }
        throw new AssertionError("no route " + path);
    }

    @Test
    public void registeredUserIsRecommendedUsersAndMatches() throws IOException {
        assertTrue(server.unservedPaths().toString(), server.unservedPaths().isEmpty());

        ModelBridge<SmsCodeResponse> sms = post("login/smsCode", "", "mobile", "13912345678");
        assertEquals(1, sms.getCode());
        assertEquals(6, sms.data.getCheckCode().length());
        assertEquals(AccountHandlers.NO_ACCOUNT, post("login/mobileLogin", "", "mobile", "13912345678").getCode());

        ModelBridge<String> register = post("login/register", "", "mobile", "13912345678", "nickName", "测试",
                "gender", 1, "age", 26, "os", 1, "provinceId", 1, "city", "北京市", "registerType", 0);
        assertEquals(1, register.getCode());
        String token = register.data;

        ModelBridge<List<BaseUserView>> recommended = post("recommend/recommendList", token, "pageIndex", 1, "pageSize", 10);
        assertEquals(1, recommended.getCode());
        assertFalse(recommended.data.isEmpty());
        for (BaseUserView user : recommended.data) {
            assertEquals(0, user.getGender());
        }

        ModelBridge<LikeResponse> like = post("contact/like", token, "guid", "10001");
        assertEquals(1, like.getCode());
        assertEquals(1, like.data.getState());
        assertEquals(PeopleHandlers.ALREADY_MATCHED, post("contact/like", token, "guid", "10001").getCode());
    }
}
