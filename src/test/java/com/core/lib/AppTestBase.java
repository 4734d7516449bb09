package com.core.lib;

import com.base.lib.util.EventUtils;
import com.base.lib.util.PreferencesTools;
import com.core.server.StandInServer;

import java.lang.reflect.Field;
import java.net.URI;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApiUrls;

/**
 * Runs a test against the app as Robolectric boots it from the manifest, with the server stand-in listening where the
 * app's server setting points ({@code -Dapp.baseHost}, else its default). The app keeps some state in static
 * singletons made for one process; they are cleared after each test so that the next one starts like a new process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(URI.create(ApiUrls.BASE_HOST).getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void clearSingletons() throws Exception {
        clear(EventBus.class, "defaultInstance");
        clear(EventUtils.class, "defaultInstance");
        clear(PreferencesTools.class, "instance");
    }

    private static void clear(Class<?> owner, String field) throws Exception {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}
