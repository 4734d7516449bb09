/*
 * Wraps a whole UserInfo object as one field, holding the caller's instance itself rather than a
 * copy, so later edits to it show here.
 */
package com.core.lib.http.model.request;

import com.core.lib.http.model.UserInfo;

/**
 * Saves the changed parts of my profile.
 */
public class UpdateMyInfoRequest extends BaseRequest {
    private UserInfo userInfo;

    public UpdateMyInfoRequest(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
