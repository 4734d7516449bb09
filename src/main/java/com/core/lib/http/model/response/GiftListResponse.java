package com.core.lib.http.model.response;

import com.core.lib.http.model.Gift;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The gifts changed since the time asked for, and the time of this list, to ask from next time.
 */
public class GiftListResponse implements Serializable {
    private ArrayList<Gift> gifts;
    private long lastTime;

    public ArrayList<Gift> getGifts() {
        return gifts;
    }

    public void setGifts(ArrayList<Gift> gifts) {
        this.gifts = gifts;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }
}
