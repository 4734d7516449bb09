package com.core.lib.http.model;

/**
 * Count of new comments and praises, and the icon of the last sender.
 */
public class NewComment {
    private int count;
    private String userIcon;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }
}
