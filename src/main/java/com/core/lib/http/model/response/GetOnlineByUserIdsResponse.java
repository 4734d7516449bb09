/*
 * Pairs one user id with an integer online code, each readable and settable.
 */
package com.core.lib.http.model.response;

import java.io.Serializable;

/**
 * The online state of one user. isOnline 3 means online.
 */
public class GetOnlineByUserIdsResponse implements Serializable {
    private long userId;
    /**
     * Compare with 3 to test for online; the class defines no other codes.
     */
    private int isOnline;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }
}
