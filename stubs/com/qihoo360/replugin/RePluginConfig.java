package com.qihoo360.replugin;

/**
 * Stand-in for RePlugin's RePluginConfig (com.qihoo360.replugin, not served by any registry):
 * holds the options and callbacks the app sets before {@link RePlugin.App#attachBaseContext}.
 */
public class RePluginConfig {

    private boolean printDetailLog;
    private boolean useHostClassIfNotFound;
    private boolean verifySign;
    private RePluginEventCallbacks eventCallbacks;
    private RePluginCallbacks callbacks;

    public RePluginConfig setPrintDetailLog(boolean printDetailLog) {
        this.printDetailLog = printDetailLog;
        return this;
    }

    public boolean getPrintDetailLog() {
        return printDetailLog;
    }

    public RePluginConfig setUseHostClassIfNotFound(boolean useHostClassIfNotFound) {
        this.useHostClassIfNotFound = useHostClassIfNotFound;
        return this;
    }

    public boolean isUseHostClassIfNotFound() {
        return useHostClassIfNotFound;
    }

    public RePluginConfig setVerifySign(boolean verifySign) {
        this.verifySign = verifySign;
        return this;
    }

    public boolean getVerifySign() {
        return verifySign;
    }

    public RePluginConfig setEventCallbacks(RePluginEventCallbacks eventCallbacks) {
        this.eventCallbacks = eventCallbacks;
        return this;
    }

    public RePluginEventCallbacks getEventCallbacks() {
        return eventCallbacks;
    }

    public RePluginConfig setCallbacks(RePluginCallbacks callbacks) {
        this.callbacks = callbacks;
        return this;
    }

    public RePluginCallbacks getCallbacks() {
        return callbacks;
    }
}
