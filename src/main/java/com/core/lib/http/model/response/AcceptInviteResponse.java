package com.core.lib.http.model.response;

import java.io.Serializable;

/**
 * The room an accepted invitation leads to.
 * roomType: 1 exclusive, 2 common, 3 asks for a password, 4 to 6 multi-user rooms.
 */
public class AcceptInviteResponse implements Serializable {
    private long roomId;
    private int roomType;
    private String roomName;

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
