package com.core.lib.http.model;

import java.io.Serializable;

/**
 * A comment on a moment: who wrote it, and the text.
 */
public class TComment implements Serializable {
    private String nickName;
    private String content;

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
