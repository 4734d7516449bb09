package com.core.lib.http.model.request;

/**
 * Login by mobile number.
 */
public class MobileRequest extends BaseRequest {
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
