/*
 * Pairs the other user's id with a type code for the relationship query, alongside BaseRequest's
 * Platform.
 */
package com.core.lib.http.model.request;

/**
 * Asks how I stand with the user userId.
 */
public class FriendShipRequest extends BaseRequest {
    private String userId;
    /**
     * The type is passed through untouched; nothing shown here gives meaning to its values.
     */
    private int type;

    public FriendShipRequest(String userId, int type) {
        this.userId = userId;
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
