package com.core.lib.http.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.base.lib.BaseApplication;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.StringUtils;

/**
 * Describes this device and app to the server. Every request carries one: the JSON requests
 * through BaseRequest, the multipart ones as their "platform" part. The values are read when the
 * object is built.
 */
public class Platform {
    /**
     * The device id: the OAID stored in the preference "oaid" once the splash screen fetched it,
     * else the Android id.
     */
    private String imsi;
    private String model;
    private String osVersion;
    private String appVersion;

    public Platform() {
        Context context = BaseApplication.getInstance();
        imsi = PreferencesTools.getInstance().getString("oaid");
        if (StringUtils.isEmpty(imsi)) {
            imsi = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = "";
        }
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
