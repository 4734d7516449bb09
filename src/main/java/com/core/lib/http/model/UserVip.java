package com.core.lib.http.model;

import java.io.Serializable;

/**
 * A user who got a VIP reward, for the ticker on the VIP pages: who, and what was got.
 */
public class UserVip implements Serializable {
    private String iconUrl;
    private String nickName;
    private String content;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
