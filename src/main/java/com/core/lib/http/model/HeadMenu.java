package com.core.lib.http.model;

/**
 * The banner at the top of the screen. type 1 is the new-message banner.
 */
public class HeadMenu {
    private int type;
    private String content;

    public HeadMenu(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
