package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.base.lib.logger.ILogger;
import com.base.lib.util.PreferencesTools;
import com.igexin.sdk.PushManager;

/**
 * Starts the push service and keeps this device's push client id under "receiverCid", which the
 * login sends to the server.
 */
public final class PushRegistry {

    private PushRegistry() {
    }

    public static void register(Context context) {
        PushManager.getInstance().initialize(context);
        String clientId = PushManager.getInstance().getClientid(context);
        if (ILogger.DEBUG) {
            ILogger.d("PushRegistry clientId " + clientId);
        }
        if (!TextUtils.isEmpty(clientId)) {
            PreferencesTools.getInstance().putString("receiverCid", clientId);
        }
    }
}
