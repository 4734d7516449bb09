package com.core.lib.http.model.request;

/**
 * Asks for the client configuration of the given type.
 */
public class ConfigRequest extends BaseRequest {
    private int type;

    public ConfigRequest(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
