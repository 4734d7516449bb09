/*
 * Bundles one gift send: receiver, gift, quantity, room or call id and a type code, plus
 * BaseRequest's Platform.
 */
package com.core.lib.http.model.request;

/**
 * Sends count gifts giftId to userId, in the room or call roomId.
 */
public class GiftSendRequest extends BaseRequest {
    private String userId;
    private String giftId;
    /**
     * count is stored as given, so 0 or a negative value is not rejected here.
     */
    private int count;
    private long roomId;
    private int type;

    /**
     * The argument order matters: userId comes before giftId, and both are Strings, so swapping
     * them still compiles and sends the wrong ids.
     */
    public GiftSendRequest(String userId, String giftId, int count, long roomId, int type) {
        this.userId = userId;
        this.giftId = giftId;
        this.count = count;
        this.roomId = roomId;
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
