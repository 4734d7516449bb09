package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.base.lib.logger.ILogger;
import com.base.lib.util.PreferencesTools;
import com.core.lib.receiver.PushReceiver;
import com.igexin.sdk.PushManager;

/**
 * Starts the push service with the app's receiver ({@link PushReceiver}, also declared in the
 * manifest) and keeps this device's push client id under "receiverCid", which the login sends to
 * the server.
 */
public final class PushRegistry {

    private PushRegistry() {
    }

    public static void register(Context context) {
        PushManager.getInstance().initialize(context);
        PushManager.getInstance().registerPushIntentService(context, PushReceiver.class);
        String clientId = PushManager.getInstance().getClientid(context);
        if (ILogger.DEBUG) {
            ILogger.d("PushRegistry clientId " + clientId);
        }
        if (!TextUtils.isEmpty(clientId)) {
            PreferencesTools.getInstance().putString("receiverCid", clientId);
        }
    }
}
