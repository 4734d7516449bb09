/*
 * Wraps one moment id as a long for the detail call; BaseRequest's constructor runs implicitly
 * first and sets the Platform.
 */
package com.core.lib.http.model.request;

/**
 * Asks for one moment by its id.
 */
public class DynamicMessageDetailRequest extends BaseRequest {
    private long momentId;

    public DynamicMessageDetailRequest(long momentId) {
        this.momentId = momentId;
    }

    public long getMomentId() {
        return momentId;
    }

    public void setMomentId(long momentId) {
        this.momentId = momentId;
    }
}
