package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.base.lib.logger.ILogger;
import com.base.lib.util.PreferencesTools;

/**
 * Receives the one-click-login SDK's broadcast ("com.getui.gy.action.&lt;app id&gt;") and keeps
 * the device's login uid it carries under the "gyuid" setting, which the one-click login sends.
 */
public class GYReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String gyuid = intent.getStringExtra("gyuid");
        if (ILogger.DEBUG) {
            ILogger.d("GYReceiver gyuid " + gyuid);
        }
        if (!TextUtils.isEmpty(gyuid)) {
            PreferencesTools.getInstance().putString("gyuid", gyuid);
        }
    }
}
