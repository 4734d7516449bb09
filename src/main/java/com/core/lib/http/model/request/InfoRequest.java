package com.core.lib.http.model.request;

/**
 * Asks for the profile of the user guid.
 */
public class InfoRequest extends BaseRequest {
    private String guid;

    public InfoRequest(String guid) {
        this.guid = guid;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
