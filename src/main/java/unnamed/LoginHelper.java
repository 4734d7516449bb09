package unnamed;

import com.base.lib.util.EventUtils;
import com.base.lib.util.PreferencesTools;
import com.core.lib.MyApplication;
import com.core.lib.util.Tools;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The WeChat open SDK connection, for login and sharing. The app id comes from the data
 * dictionary ("wxAppId" setting); {@link #init()} registers it with WeChat. The answer to an
 * auth request arrives in WXEntryActivity, which posts the "wxThirdLogin" event.
 */
public final class LoginHelper {

    private static final LoginHelper INSTANCE = new LoginHelper();

    private static IWXAPI api;

    private LoginHelper() {
    }

    public static LoginHelper getInstance() {
        return INSTANCE;
    }

    public static String getAppId() {
        return PreferencesTools.getInstance().getString("wxAppId");
    }

    /** Creates the SDK object for the current app id and registers the app with WeChat. */
    public static synchronized void init() {
        api = WXAPIFactory.createWXAPI(MyApplication.getInstance(), getAppId(), true);
        api.registerApp(getAppId());
    }

    /** The SDK object, set up on first use. */
    public IWXAPI api() {
        if (api == null) {
            init();
        }
        return api;
    }

    /**
     * Asks WeChat for a login code (the answer goes to WXEntryActivity). Without WeChat installed
     * a toast says so and the "wxThirdLogin" listeners get an empty code.
     */
    public void startWxLogin() {
        if (!api().isWXAppInstalled()) {
            Tools.showToast(AppResources.string.errcode_unsupported);
            EventUtils.getInstance().postEvent("wxThirdLogin", new WxLoginEvent(""));
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login_" + System.currentTimeMillis();
        api().sendReq(req);
    }

    public void requestWechatAuth() {
        startWxLogin();
    }
}
