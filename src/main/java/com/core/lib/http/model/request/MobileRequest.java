package com.core.lib.http.model.request;

/**
 * Login by mobile number, with the sms code sent to it for the server to check.
 */
public class MobileRequest extends BaseRequest {
    private String mobile;
    private String code;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
