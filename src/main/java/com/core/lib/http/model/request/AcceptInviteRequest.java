package com.core.lib.http.model.request;

/**
 * Accepts a room invitation sent by the user guid.
 */
public class AcceptInviteRequest extends BaseRequest {
    private String guid;

    public AcceptInviteRequest(String guid) {
        this.guid = guid;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
