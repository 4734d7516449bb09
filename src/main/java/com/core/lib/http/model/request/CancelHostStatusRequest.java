package com.core.lib.http.model.request;

/**
 * Takes the host status away from a member of my team.
 */
public class CancelHostStatusRequest extends BaseRequest {
    private long hostId;

    public CancelHostStatusRequest(long hostId) {
        this.hostId = hostId;
    }

    public long getHostId() {
        return hostId;
    }

    public void setHostId(long hostId) {
        this.hostId = hostId;
    }
}
