/*
 * Holds the inviter's user id and the kind of invitation being refused, both passed to the one
 * constructor.
 */
package com.core.lib.http.model.request;

/**
 * Refuses a call or video invitation from userId.
 */
public class RefuseVideoInviteRequest extends BaseRequest {
    private long userId;
    /**
     * Tells which kind of invitation is refused; the integer is stored as given, with no check.
     */
    private int liveType;

    public RefuseVideoInviteRequest(long userId, int liveType) {
        this.userId = userId;
        this.liveType = liveType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }
}
