/*
 * Sends the guid to block; BaseRequest's constructor runs first and supplies the Platform.
 */
package com.core.lib.http.model.request;

/**
 * Blocks the user guid.
 */
public class BlockRequest extends BaseRequest {
    private String guid;

    public BlockRequest(String guid) {
        this.guid = guid;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
