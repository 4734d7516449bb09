package com.core.lib.http.model.request;

/**
 * Tells the server that the user guid was swiped away.
 */
public class LeftSlideRequest extends BaseRequest {
    private String guid;

    public LeftSlideRequest(String guid) {
        this.guid = guid;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
