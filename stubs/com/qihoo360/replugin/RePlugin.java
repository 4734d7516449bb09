package com.qihoo360.replugin;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;
import android.util.Log;

import com.qihoo360.replugin.model.PluginInfo;


/**
 * Stand-in for the RePlugin host library (com.qihoo360.replugin), a host program for plugin APKs
 * that no registry serves. It keeps the configuration the app hands it, but loads no plugin: no
 * plugin is ever installed, so every lookup answers "not installed" and every start is refused
 * through the configured {@link RePluginCallbacks#onPluginNotExistsForActivity}, leaving the app's
 * own download and start dialogs to take over.
 */
public class RePlugin {

    private static final String TAG = "RePlugin";

    private static RePluginConfig sConfig;

    /**
     * Adds an accepted plugin signature (ignored; no plugin is ever checked against it).
     */
    public static void addCertSignature(String signature) {
    }

    /**
     * Starts a plugin activity. The plugin name is the package of the intent's component. No
     * plugin is installed, so the not-installed callback is asked and false is returned.
     */
    public static boolean startActivity(Context context, Intent intent) {
        ComponentName component = intent.getComponent();
        String plugin = component != null ? component.getPackageName() : null;
        if (sConfig != null && sConfig.getPrintDetailLog()) {
            Log.d(TAG, "startActivity: plugin " + plugin + " is not installed");
        }
        if (sConfig != null && sConfig.getCallbacks() != null) {
            sConfig.getCallbacks().onPluginNotExistsForActivity(context, plugin, intent, 0);
        }
        if (sConfig != null && sConfig.getEventCallbacks() != null && component != null) {
            sConfig.getEventCallbacks().onStartActivityCompleted(plugin, component.getClassName(), false);
        }
        return false;
    }

    /**
     * The installed plugin of this name: always null, as nothing is installed.
     */
    public static PluginInfo getPluginInfo(String name) {
        return null;
    }

    public static boolean isPluginInstalled(String name) {
        return getPluginInfo(name) != null;
    }

    /**
     * The installed version of a plugin, -1 when it is not installed.
     */
    public static int getPluginVersion(String name) {
        PluginInfo info = getPluginInfo(name);
        return info != null ? info.getVersion() : -1;
    }

    /**
     * Installing a plugin APK is not possible here: the install fails, the event callbacks hear
     * it, and null is returned.
     */
    public static PluginInfo install(String path) {
        if (sConfig != null && sConfig.getEventCallbacks() != null) {
            sConfig.getEventCallbacks().onInstallPluginFailed(path,
                    RePluginEventCallbacks.InstallResult.V5_FILE_BUILD_FAIL);
        }
        return null;
    }

    /**
     * Preloading needs an installed plugin; there is none, so false.
     */
    public static boolean preload(PluginInfo info) {
        return false;
    }

    /**
     * The binder a plugin publishes under a name: null, as no plugin runs.
     */
    public static IBinder fetchBinder(String pluginName, String binderName) {
        return null;
    }

    /**
     * Publishes a binder of the host under a name for plugins; accepted, as no plugin runs to fetch it.
     */
    public static boolean registerGlobalBinder(String name, IBinder binder) {
        return true;
    }

    /**
     * The application-side entry points of the framework.
     */
    public static class App {

        public static void attachBaseContext(Application app, RePluginConfig config) {
            if (config == null) {
                config = new RePluginConfig();
            }
            sConfig = config;
        }

        public static void onCreate() {
            if (sConfig != null && sConfig.getPrintDetailLog()) {
                Log.d(TAG, "started with no plugins installed");
            }
        }

        public static void onLowMemory() {
        }

        public static void onTrimMemory(int level) {
        }

        public static void onConfigurationChanged(Configuration newConfig) {
        }
    }
}
