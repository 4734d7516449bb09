package com.core.lib.http.model.request;

import java.util.List;

/**
 * Marks the likes of the given users as read in one call.
 */
public class BatchReadRequest extends BaseRequest {
    private List<Long> userIds;

    public BatchReadRequest(List<Long> userIds) {
        this.userIds = userIds;
    }

    public List<Long> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<Long> userIds) {
        this.userIds = userIds;
    }
}
