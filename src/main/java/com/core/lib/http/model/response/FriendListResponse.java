/*
 * Holds the friend list as ContactListResponse entries, each wrapping one user; the list stays
 * null until the setter assigns it.
 */
package com.core.lib.http.model.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * My friends.
 */
public class FriendListResponse implements Serializable {
    private ArrayList<ContactListResponse> friendList;

    public ArrayList<ContactListResponse> getFriendList() {
        return friendList;
    }

    public void setFriendList(ArrayList<ContactListResponse> friendList) {
        this.friendList = friendList;
    }
}
