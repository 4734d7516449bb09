package com.qihoo360.replugin;

/**
 * Stand-in for RePlugin's RePluginConfig (com.qihoo360.replugin, not served by any registry):
 * holds the options and callbacks the app sets before {@link RePlugin.App#attachBaseContext}.
 */
public class RePluginConfig {

    private boolean printDetailLog;
    private RePluginEventCallbacks eventCallbacks;
    private RePluginCallbacks callbacks;

    public RePluginConfig setPrintDetailLog(boolean printDetailLog) {
        this.printDetailLog = printDetailLog;
        return this;
    }

    public boolean getPrintDetailLog() {
        return printDetailLog;
    }

    /**
     * This setter and setVerifySign ignore their flag here, whereas RePlugin uses them to fall
     * back to host classes and to check plugin signatures.
     */
    public RePluginConfig setUseHostClassIfNotFound(boolean useHostClassIfNotFound) {
        return this;
    }

    public RePluginConfig setVerifySign(boolean verifySign) {
        return this;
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
