/*
 * A one-field request holding the status value, set at construction and replaceable by the setter.
 */
package com.core.lib.http.model.request;

/**
 * Sets my own status.
 */
public class ModifyuserstatusRequest extends BaseRequest {
    private int status;

    public ModifyuserstatusRequest(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
