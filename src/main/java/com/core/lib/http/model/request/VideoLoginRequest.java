package com.core.lib.http.model.request;

/**
 * Joins the video of a room or call channel.
 */
public class VideoLoginRequest extends BaseRequest {
    private long roomId;

    public VideoLoginRequest(long roomId) {
        this.roomId = roomId;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }
}
