package com.core.lib.http.model.request;

/**
 * Leaves the video of a room or call channel.
 */
public class VideoLogoutRequest extends BaseRequest {
    private long roomId;

    public VideoLogoutRequest(long roomId) {
        this.roomId = roomId;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }
}
