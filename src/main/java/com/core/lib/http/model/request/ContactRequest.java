package com.core.lib.http.model.request;

/**
 * Asks the user userId to become a friend.
 */
public class ContactRequest extends BaseRequest {
    private String userId;

    public ContactRequest(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
