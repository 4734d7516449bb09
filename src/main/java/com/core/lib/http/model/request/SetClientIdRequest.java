package com.core.lib.http.model.request;

/**
 * Registers the push client id of this device.
 */
public class SetClientIdRequest extends BaseRequest {
    private String clientId;

    public SetClientIdRequest(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
