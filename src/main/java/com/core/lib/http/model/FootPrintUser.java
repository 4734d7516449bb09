package com.core.lib.http.model;

import java.io.Serializable;

/**
 * A user I visited, with the room that user has open.
 * roomType: 1 exclusive, 2 common, 3 asks for a password, 4 to 6 multi-user rooms.
 */
public class FootPrintUser implements Serializable {
    private BaseUserView baseUserView;
    private long roomId;
    private int roomType;
    private String roomName;

    public BaseUserView getBaseUserView() {
        return baseUserView;
    }

    public void setBaseUserView(BaseUserView baseUserView) {
        this.baseUserView = baseUserView;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
