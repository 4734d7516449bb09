package com.qihoo360.replugin;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for RePlugin's RePluginCallbacks (com.qihoo360.replugin, not served by any registry):
 * the hooks the framework asks; the app overrides them.
 */
public class RePluginCallbacks {

    public RePluginCallbacks(Context context) {
    }

    /**
     * Asked when an activity of a plugin that is not installed is started. The default does not
     * handle it and answers false.
     */
    public boolean onPluginNotExistsForActivity(Context context, String plugin, Intent intent, int process) {
        return false;
    }
}
