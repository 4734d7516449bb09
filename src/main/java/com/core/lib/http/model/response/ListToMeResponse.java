package com.core.lib.http.model.response;

import com.core.lib.http.model.BaseUserView;

import java.io.Serializable;

/**
 * One friend request sent to me, with the user asking.
 */
public class ListToMeResponse implements Serializable {
    private BaseUserView baseUser;

    public BaseUserView getBaseUser() {
        return baseUser;
    }

    public void setBaseUser(BaseUserView baseUser) {
        this.baseUser = baseUser;
    }
}
