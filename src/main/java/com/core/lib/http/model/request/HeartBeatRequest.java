package com.core.lib.http.model.request;

/**
 * Keeps the presence of userId in the room or call channel roomId alive.
 */
public class HeartBeatRequest extends BaseRequest {
    private long roomId;
    private long userId;

    public HeartBeatRequest(long roomId, long userId) {
        this.roomId = roomId;
        this.userId = userId;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
