package com.core.lib.http.model;

/**
 * One entry of the chat "more" panel. id says what a tap does (1 camera, 2 album, 5 voice call).
 */
public class ChatMoreItem {
    private int id;
    private int icon;
    private String name;

    public ChatMoreItem(int id, int icon, String name) {
        this.id = id;
        this.icon = icon;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
