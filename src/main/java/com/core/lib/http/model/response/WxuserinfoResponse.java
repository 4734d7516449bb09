/*
 * Holds the two WeChat ids returned for an authorisation code, openid and unionid, as strings
 * behind plain getters and setters; either reads null until set.
 */
package com.core.lib.http.model.response;

import java.io.Serializable;

/**
 * The WeChat user ids got for an authorisation code.
 */
public class WxuserinfoResponse implements Serializable {
    private String openid;
    private String unionid;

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
