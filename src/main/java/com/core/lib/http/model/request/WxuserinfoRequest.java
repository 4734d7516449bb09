package com.core.lib.http.model.request;

/**
 * Trades a WeChat authorisation code for the WeChat user ids.
 */
public class WxuserinfoRequest extends BaseRequest {
    private String code;

    public WxuserinfoRequest(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
