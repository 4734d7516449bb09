package com.core.lib.http.model.request;

/**
 * Asks for the gift list changed since lastTime (0 for all).
 */
public class GiftListRequest extends BaseRequest {
    private long lastTime;

    public GiftListRequest(long lastTime) {
        this.lastTime = lastTime;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }
}
