package com.core.lib.http.model;

import java.io.Serializable;

/**
 * A notice shown to every user, naming the room it invites to.
 */
public class GlobalNoticeMessage implements Serializable {
    private String content;
    private Room room;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }
}
