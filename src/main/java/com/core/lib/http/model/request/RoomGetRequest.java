/*
 * A one-field request holding the numeric id of the room to fetch, set at construction.
 */
package com.core.lib.http.model.request;

/**
 * Asks for one room.
 */
public class RoomGetRequest extends BaseRequest {
    private long roomId;

    public RoomGetRequest(long roomId) {
        this.roomId = roomId;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }
}
