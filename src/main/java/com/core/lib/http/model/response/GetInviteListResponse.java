/*
 * Holds one invited user's nickname, avatar url and join time, with no numeric user id, so entries
 * cannot be matched to users by id.
 */
package com.core.lib.http.model.response;

import java.io.Serializable;

/**
 * One user I invited, and when that user joined (display text).
 */
public class GetInviteListResponse implements Serializable {
    private String nickName;
    private String iconUrl;
    /**
     * Join time as display text, so it cannot be sorted as a date without parsing.
     */
    private String addTime;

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

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
