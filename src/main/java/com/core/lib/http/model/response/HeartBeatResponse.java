package com.core.lib.http.model.response;

import java.io.Serializable;

/**
 * Answer to a heartbeat: the diamond balance left.
 */
public class HeartBeatResponse implements Serializable {
    private long diamondNum;

    public long getDiamondNum() {
        return diamondNum;
    }

    public void setDiamondNum(long diamondNum) {
        this.diamondNum = diamondNum;
    }
}
