package com.core.lib.http.model.response;

import java.io.Serializable;

/**
 * Answer to an sms code request: a text for the user, and the code itself (shown in debug builds).
 */
public class SmsCodeResponse implements Serializable {
    private String reason;
    private String checkCode;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }
}
