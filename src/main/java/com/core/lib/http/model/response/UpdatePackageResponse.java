/*
 * Holds update data for three packages, an installer, a plugin and a one-to-one package, each
 * given as a download address plus a version, through plain accessors.
 */
package com.core.lib.http.model.response;

import java.io.Serializable;

public class UpdatePackageResponse implements Serializable{

    private String apkUrl;// artifactUrl 安装包地址”
    /**
     * The installer version is a String, while the plugin and one-to-one versions are ints.
     * Checking the installer version therefore needs different handling from the two numeric ones,
     * and unset int versions read 0.
     */
    private String apkVer;//ver	安装包版本号
    private String pluginUrl;// type 插件地址
    private int pluginVer;//Ver	 插件版本
    /**
     * The addresses stay null when the reply omits them, so check before starting a download.
     */
    private String oneToOneUrl;//type 一对一更新包
    private int oneToOneVer;//Ver	  一对一更新包版本

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getApkVer() {
        return apkVer;
    }

    public void setApkVer(String apkVer) {
        this.apkVer = apkVer;
    }

    public String getPluginUrl() {
        return pluginUrl;
    }

    public void setPluginUrl(String pluginUrl) {
        this.pluginUrl = pluginUrl;
    }

    public int getPluginVer() {
        return pluginVer;
    }

    public void setPluginVer(int pluginVer) {
        this.pluginVer = pluginVer;
    }

    public String getOneToOneUrl() {
        return oneToOneUrl;
    }

    public void setOneToOneUrl(String oneToOneUrl) {
        this.oneToOneUrl = oneToOneUrl;
    }

    public int getOneToOneVer() {
        return oneToOneVer;
    }

    public void setOneToOneVer(int oneToOneVer) {
        this.oneToOneVer = oneToOneVer;
    }
}
