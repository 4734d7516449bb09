package com.core.lib.http.model.request;

/**
 * Star hosts.
 * Asks for one page of results: pageIndex is the page number and pageSize the number of rows per page.
 */
public class StarAppearanceListRequest extends BaseRequest {
    private int pageIndex;
    private int pageSize;

    public StarAppearanceListRequest(int pageIndex, int pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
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
