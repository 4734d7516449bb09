package com.core.lib.http.model.request;

/**
 * The friend requests I sent.
 * Asks for one page of results: pageIndex is the page number and pageSize the number of rows per page.
 */
public class ListOfMeRequest extends BaseRequest {
    private int pageIndex;
    private int pageSize;

    public ListOfMeRequest(int pageIndex, int pageSize) {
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
