/*
 * Carries the guid of the user to like; BaseRequest's constructor adds the Platform before this
 * constructor stores the guid.
 */
package com.core.lib.http.model.request;

/**
 * Likes the user guid.
 */
public class LikeRequest extends BaseRequest {
    private String guid;

    public LikeRequest(String guid) {
        this.guid = guid;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
