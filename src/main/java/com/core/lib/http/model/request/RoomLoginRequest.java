package com.core.lib.http.model.request;

/**
 * Enters the room roomId with its password (empty for an open room).
 */
public class RoomLoginRequest extends BaseRequest {
    private long roomId;
    private String password;

    public RoomLoginRequest(long roomId, String password) {
        this.roomId = roomId;
        this.password = password;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
