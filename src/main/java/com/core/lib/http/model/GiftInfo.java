package com.core.lib.http.model;

import java.io.Serializable;

/**
 * A gift a user received, and how many, for the gift wall of a profile.
 */
public class GiftInfo implements Serializable {
    private String giftId;
    private int count;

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
}
