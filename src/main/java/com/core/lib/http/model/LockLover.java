package com.core.lib.http.model;

import java.io.Serializable;

/**
 * The user bound to me as lock lover, and for how many days.
 */
public class LockLover implements Serializable {
    private long userId;
    private String iconUrl;
    private int lockDays;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getLockDays() {
        return lockDays;
    }

    public void setLockDays(int lockDays) {
        this.lockDays = lockDays;
    }
}
