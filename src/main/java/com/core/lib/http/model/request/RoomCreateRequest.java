/*
 * Holds the room name, the type and a target user id, all set by the one constructor.
 */
package com.core.lib.http.model.request;

/**
 * Creates a room, or a call channel with the user userId.
 */
public class RoomCreateRequest extends BaseRequest {
    private String roomName;
    /**
     * Chooses between a plain room and a call channel; the integer is stored as given, with no
     * check.
     */
    private int type;
    /**
     * Always required by the constructor, even for a plain room; as a primitive long it cannot be
     * null.
     */
    private long userId;

    public RoomCreateRequest(String roomName, int type, long userId) {
        this.roomName = roomName;
        this.type = type;
        this.userId = userId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
