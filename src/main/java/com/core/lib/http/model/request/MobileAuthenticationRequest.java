/*
 * Holds the two values of a mobile binding, both given to the constructor and changeable through
 * setters.
 */
package com.core.lib.http.model.request;

/**
 * Binds the mobile number, proved by the sms code.
 */
public class MobileAuthenticationRequest extends BaseRequest {
    private String mobile;
    /**
     * The sms code received on that mobile; the constructor takes it second, after the number.
     */
    private String code;

    public MobileAuthenticationRequest(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
    }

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
