/*
 * Holds one team member's id, nickname, avatar url, income text and host flag, each with a getter
 * and setter.
 */
package com.core.lib.http.model.response;

import java.io.Serializable;

/**
 * One member of my team: who, the income brought (display text), and isHost 1 for a host.
 */
public class GetChildListResponse implements Serializable {
    private long userId;
    private String nickName;
    private String iconUrl;
    /**
     * Income is a String ready for display, so it cannot be summed or compared as a number without
     * parsing.
     */
    private String income;
    /**
     * Kept as an int rather than a boolean; compare it with 1 to test for a host.
     */
    private int isHost;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public int getIsHost() {
        return isHost;
    }

    public void setIsHost(int isHost) {
        this.isHost = isHost;
    }
}
