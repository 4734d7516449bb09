package com.g.gysdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmic.sso.sdk.AuthRegisterViewConfig;
import com.g.gysdk.cta.ELoginThemeConfig;

/**
 * Stand-in for the one-click login SDK's GYManager (com.g.gysdk), a carrier sign-in service that
 * no registry serves. It accepts and ignores what the app sets; the service is not available here: pre-login
 * and login answer "not available" through {@link GyCallBack#onFailed} on the main thread, so the
 * app moves to its other login paths.
 */
public class GYManager {

    /** Code of the "not available" answer. */
    public static final int CODE_NOT_AVAILABLE = -20001;

    private static final String MSG_NOT_AVAILABLE = "one-click login is not available";

    private static final GYManager INSTANCE = new GYManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static GYManager getInstance() {
        return INSTANCE;
    }

    public void setChannel(String channel) {
    }

    public void setDebug(boolean debug) {
    }

    public void init(Context context) {
    }

    /**
     * A pre-login never succeeds here, so no result is ever valid.
     */
    public boolean isPreLoginResultValid() {
        return false;
    }

    public void ePreLogin(int timeout, GyCallBack callBack) {
        answerNotAvailable(callBack);
    }

    public void eAccountLogin(ELoginThemeConfig config, GyCallBack callBack) {
        answerNotAvailable(callBack);
    }

    public void addRegisterViewConfig(String key, AuthRegisterViewConfig config) {
    }

    /**
     * No auth page is ever shown, so there is none to close.
     */
    public void finishAuthActivity() {
    }

    public void cancelELogin() {
    }

    private void answerNotAvailable(GyCallBack callBack) {
        if (callBack == null) {
            return;
        }
        mainHandler.post(() -> callBack.onFailed(new GYResponse(false, CODE_NOT_AVAILABLE, null, MSG_NOT_AVAILABLE)));
    }
}
