package com.core.lib.http.model.request;

/**
 * Asks for the phone credit to be paid to the given number.
 */
public class GetMobileRequest extends BaseRequest {
    private String phone;

    public GetMobileRequest(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
