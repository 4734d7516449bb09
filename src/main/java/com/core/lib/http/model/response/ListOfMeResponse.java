package com.core.lib.http.model.response;

import com.core.lib.http.model.BaseUserView;

import java.io.Serializable;

/**
 * One friend request I sent, with the user asked.
 */
public class ListOfMeResponse implements Serializable {
    private BaseUserView baseUser;

    public BaseUserView getBaseUser() {
        return baseUser;
    }

    public void setBaseUser(BaseUserView baseUser) {
        this.baseUser = baseUser;
    }
}
