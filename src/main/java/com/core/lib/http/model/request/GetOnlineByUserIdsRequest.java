package com.core.lib.http.model.request;

import java.util.List;

/**
 * Asks for the online state of the given users.
 */
public class GetOnlineByUserIdsRequest extends BaseRequest {
    private List<Long> userIds;

    public GetOnlineByUserIdsRequest(List<Long> userIds) {
        this.userIds = userIds;
    }

    public List<Long> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<Long> userIds) {
        this.userIds = userIds;
    }
}
