package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.core.lib.http.model.GlobalNoticeMessage;

/**
 * Receives the app-wide notice broadcast ("com.lib.receiver.action.GLOBAL_GONE_NOTICE", the
 * notice as the Serializable extra {@link #EXTRA_MESSAGE}) and hands the notice on.
 */
public abstract class GlobalNoticeReceiver extends BroadcastReceiver {

    public static final String EXTRA_MESSAGE = "message";

    @Override
    public void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (message instanceof GlobalNoticeMessage) {
            onGlobalNotice((GlobalNoticeMessage) message);
        }
    }

    public abstract void onGlobalNotice(GlobalNoticeMessage message);
}
