package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.base.lib.logger.ILogger;
import com.base.lib.util.Utils;
import com.basetools.CallHelper;
import com.basetools.api.ICallApi;
import com.basetools.api.ICallService;
import com.core.lib.MyApplication;
import com.core.lib.ui.activity.PayActivity;
import com.core.lib.ui.activity.VipActivity;
import com.ixdadex.callplugin.callapi.CallApiImpl;
import com.ixdadex.callplugin.callapi.CallServiceImpl;
import com.qihoo360.replugin.RePlugin;

/**
 * The host's view of the call and dating plugins. Created once, it makes the host's
 * {@link CallApiImpl} and {@link CallServiceImpl} and hands them to the call component: to the
 * plugin through the connection it publishes as {@link MyApplication#CALL_PLUGIN_AIDL}, to the
 * module through {@link CallHelper}. It reads the app's activities ({@link Utils}; plugin
 * activities run in this process too) to tell whether a call or a dating room is open. Intents
 * for the plugins go out as local broadcasts.
 */
public class CallStateManager {

    /** Action of the intents for the dating plugin. */
    public static final String DATING_PUSH_ACTION = "com.ixdadex.liveblinddate.action.PUSH";

    private static volatile CallStateManager instance;

    private final ICallApi callApi = new CallApiImpl();
    private final ICallService callService = new CallServiceImpl();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The host's side of the call plugin connection. The plugin runs in this process, so it reads
     * the two objects directly.
     */
    public static final class CallConnection extends Binder {
        public final ICallApi callApi;
        public final ICallService callService;

        CallConnection(ICallApi callApi, ICallService callService) {
            this.callApi = callApi;
            this.callService = callService;
        }
    }

    private CallStateManager() {
        CallHelper.init(callApi, callService);
        RePlugin.registerGlobalBinder(MyApplication.CALL_PLUGIN_AIDL, new CallConnection(callApi, callService));
    }

    public static CallStateManager getInstance() {
        if (instance == null) {
            synchronized (CallStateManager.class) {
                if (instance == null) {
                    instance = new CallStateManager();
                }
            }
        }
        return instance;
    }

    /**
     * The dating plugin's service, fetched through the plugin connection; null when the plugin
     * does not run.
     */
    public static IDatingService getDatingService() {
        MyApplication app = MyApplication.getInstance();
        return IDatingService.asInterface(RePlugin.fetchBinder(app.DATING_PLUGIN_NAME, app.DATING_PLUGIN_AIDL));
    }

    /**
     * Tells the dating plugin to open a room (intent type 1 with the room), after the delay in
     * seconds.
     */
    public static void startDatingRoom(Intent intent, int delaySeconds) {
        getInstance().send(intent, DATING_PUSH_ACTION, delaySeconds);
    }

    /**
     * Hands a push (intent with its "type") to the call plugin, after the delay in seconds.
     */
    public void dispatchPush(Intent intent, int delaySeconds) {
        send(intent, MyApplication.CALL_MODULE_PUSH_ACTION, delaySeconds);
    }

    /**
     * Hands a command (intent with its "type", e.g. 20 to close an invite) to the call plugin,
     * after the delay in seconds.
     */
    public void sendCallIntent(Intent intent, int delaySeconds) {
        send(intent, MyApplication.CALL_MODULE_PUSH_ACTION, delaySeconds);
    }

    private void send(Intent intent, String action, int delaySeconds) {
        intent.setAction(action);
        if (ILogger.DEBUG) {
            ILogger.d("CallStateManager send " + intent + ", extras " + intent.getExtras() + ", delay " + delaySeconds);
        }
        handler.postDelayed(() -> LocalBroadcastManager.getInstance(MyApplication.getInstance()).sendBroadcast(intent),
                delaySeconds * 1000L);
    }

    /**
     * True while a call screen (of the call plugin or module) is open.
     */
    public boolean isInCall() {
        for (Activity activity : Utils.getActivities()) {
            if (activity.getClass().getName().startsWith(MyApplication.CALL_APP_PACKAGE_NAME)) {
                return true;
            }
        }
        return false;
    }

    public boolean isCallActive() {
        return isInCall();
    }

    /**
     * True while a dating room screen of the dating plugin is open.
     */
    public boolean isInDatingRoom() {
        for (Activity activity : Utils.getActivities()) {
            String name = activity.getClass().getName();
            if (name.startsWith(MyApplication.getInstance().DATING_APP_PACKAGE_NAME) && name.endsWith("RoomActivity")) {
                return true;
            }
        }
        return false;
    }

    /**
     * True while any screen of the dating plugin is open.
     */
    public boolean isInRoom() {
        for (Activity activity : Utils.getActivities()) {
            if (activity.getClass().getName().startsWith(MyApplication.getInstance().DATING_APP_PACKAGE_NAME)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True while the user is in the VIP store or paying for a service.
     */
    public boolean isVipActivity() {
        Activity resumedActivity = Utils.getResumedActivity();
        return resumedActivity instanceof VipActivity || resumedActivity instanceof PayActivity;
    }

    /**
     * The activity in front, null while the app is in the background.
     */
    public Activity getResumedActivity() {
        return Utils.getResumedActivity();
    }
}
