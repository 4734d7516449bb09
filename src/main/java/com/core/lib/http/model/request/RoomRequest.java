/*
 * Holds only the numeric room id of a join request; the setter can change it after construction.
 */
package com.core.lib.http.model.request;

/**
 * Asks to join the room roomId.
 */
public class RoomRequest extends BaseRequest {
    private long roomId;

    public RoomRequest(long roomId) {
        this.roomId = roomId;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }
}
