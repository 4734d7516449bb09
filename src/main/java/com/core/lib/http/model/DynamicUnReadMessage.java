package com.core.lib.http.model;

import java.io.Serializable;

/**
 * An unread comment or praise notice: who sent it, its text, and the moment it is about.
 */
public class DynamicUnReadMessage implements Serializable {
    private String icon;
    private String nickName;
    private String content;
    private Moment moment;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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

    public Moment getMoment() {
        return moment;
    }

    public void setMoment(Moment moment) {
        this.moment = moment;
    }
}
