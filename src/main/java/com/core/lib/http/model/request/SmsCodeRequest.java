package com.core.lib.http.model.request;

/**
 * Asks for an sms code sent to mobile.
 */
public class SmsCodeRequest extends BaseRequest {
    private String mobile;

    public SmsCodeRequest(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
