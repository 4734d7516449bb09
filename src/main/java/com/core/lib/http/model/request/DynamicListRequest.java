package com.core.lib.http.model.request;

/**
 * Asks for one page of moments, of everybody or, with userGuid, of one user.
 * Asks for one page of results: pageIndex is the page number and pageSize the number of rows per page.
 */
public class DynamicListRequest extends BaseRequest {
    private long userGuid;
    private int pageIndex;
    private int pageSize;

    public DynamicListRequest(int pageIndex, int pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public DynamicListRequest(long userGuid, int pageIndex, int pageSize) {
        this.userGuid = userGuid;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public long getUserGuid() {
        return userGuid;
    }

    public void setUserGuid(long userGuid) {
        this.userGuid = userGuid;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
