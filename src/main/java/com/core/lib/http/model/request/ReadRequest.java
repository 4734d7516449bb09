package com.core.lib.http.model.request;

/**
 * Marks the chat with userId as read.
 */
public class ReadRequest extends BaseRequest {
    private String userId;

    public ReadRequest(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
