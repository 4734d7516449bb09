package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Stand-in for the push SDK's GTIntentService (com.igexin.sdk), which no registry serves: the base
 * class of the app's push receiver, registered with {@link PushManager#registerPushIntentService}
 * and declared in the manifest. {@link PushManager} hands it this device's client id and each
 * pushed payload, on the main thread.
 */
public abstract class GTIntentService extends Service {

    /** This device's push client id, which the app's server pushes to. */
    public abstract void onReceiveClientId(Context context, String clientid);

    /** One pushed payload (the pass-through message). */
    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
