package com.core.lib.http.model.request;

import com.base.lib.util.PreferencesTools;

/**
 * One-click login by the operator's number check. gyuid and token are the ones the check stored in
 * the preferences "gyuid" and "oneClickToken"; they are read once, at construction.
 */
public class OneClickLoginRequest extends BaseRequest {
    private String gyuid;
    private String token;

    public OneClickLoginRequest() {
        gyuid = PreferencesTools.getInstance().getString("gyuid");
        token = PreferencesTools.getInstance().getString("oneClickToken");
    }

    public String getGyuid() {
        return gyuid;
    }

    public void setGyuid(String gyuid) {
        this.gyuid = gyuid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
