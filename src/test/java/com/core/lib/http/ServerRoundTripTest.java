package com.core.lib.http;

import com.base.lib.http.Api.ApiException;
import com.base.lib.util.EventUtils;
import com.core.lib.AppTestBase;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.response.ConfigResponse;
import com.core.lib.http.repository.UserRepository;
import com.core.lib.util.Tools;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;

import unnamed.UpdateConfigEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A repository request goes to the server stand-in and its answer lands where the code puts it; a refusal reaches
 * the observer's {@code onErrorResolved} with the server's message.
 */
public class ServerRoundTripTest extends AppTestBase {

    /** Takes the "updateConfig" event as the main screen does, and reads the config the code cached before it. */
    public static class ConfigListener {
        ConfigResponse seen;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void updateConfig(UpdateConfigEvent event) {
            seen = Tools.getConfig();
        }
    }

    @Test
    public void configIsCachedThenAnnounced() {
        assertTrue("paths without handler " + server.unservedPaths(), server.unservedPaths().isEmpty());
        logIn("13800000004");
        ConfigListener listener = new ConfigListener();
        EventUtils.getInstance().register(listener);

        UserRepository.getInstance().config(1);

        until(() -> listener.seen != null);
        // seed.json: the video call price and the customer service user the server describes
        assertEquals(30, listener.seen.getVideoCallPricePer());
        assertNotNull(listener.seen.getVipCustomer());
        assertEquals("小助手", listener.seen.getVipCustomer().getNickName());
    }

    @Test
    public void refusalReachesOnErrorResolvedWithServerMessage() {
        Answer<UserDetail> answer = new Answer<>();
        UserRepository.getInstance().myinfo(answer);

        answer.await();
        assertEquals(1000, ((ApiException) answer.error).getCode());
        assertEquals("请先登录", answer.message);
    }
}
