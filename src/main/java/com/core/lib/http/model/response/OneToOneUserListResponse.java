/*
 * Holds one page of a user list: the BaseUserView entries and a flag saying whether a further page
 * can be requested.
 */
package com.core.lib.http.model.response;

import com.core.lib.http.model.BaseUserView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of hosts, and whether more pages follow.
 */
public class OneToOneUserListResponse implements Serializable {
    private ArrayList<BaseUserView> userBaseViewList;
    /**
     * Starts as false, so a response that never sets it reads as the last page.
     */
    private boolean hasNextPage;

    public ArrayList<BaseUserView> getUserBaseViewList() {
        return userBaseViewList;
    }

    public void setUserBaseViewList(ArrayList<BaseUserView> userBaseViewList) {
        this.userBaseViewList = userBaseViewList;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
