package com.core.lib.http.model.request;

/**
 * Names one moment by its id, to praise it or to delete it.
 */
public class DynamicPraiseRequest extends BaseRequest {
    private long momentId;

    public DynamicPraiseRequest(long momentId) {
        this.momentId = momentId;
    }

    public long getMomentId() {
        return momentId;
    }

    public void setMomentId(long momentId) {
        this.momentId = momentId;
    }
}
