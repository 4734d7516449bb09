/*
 * A one-field request holding the numeric id of the partner whose bond ends, set at construction.
 */
package com.core.lib.http.model.request;

/**
 * Ends the lock-lover bond with userId.
 */
public class RemoveLockLoversRequest extends BaseRequest {
    private long userId;

    public RemoveLockLoversRequest(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
