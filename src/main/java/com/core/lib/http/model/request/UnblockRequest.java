package com.core.lib.http.model.request;

/**
 * Lifts the block on the user guid.
 */
public class UnblockRequest extends BaseRequest {
    private String guid;

    public UnblockRequest(String guid) {
        this.guid = guid;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
