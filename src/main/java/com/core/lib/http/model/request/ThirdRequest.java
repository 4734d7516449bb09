package com.core.lib.http.model.request;

import com.base.lib.util.PreferencesTools;

/**
 * WeChat login. The ids are the ones the WeChat user-info lookup stored in the preferences
 * "openid" and "unionid"; they are read once, at construction.
 */
public class ThirdRequest extends BaseRequest {
    private String openid;
    private String unionid;

    public ThirdRequest() {
        openid = PreferencesTools.getInstance().getString("openid");
        unionid = PreferencesTools.getInstance().getString("unionid");
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
