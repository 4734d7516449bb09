/*
 * Holds one profile visitor as a BaseUserView, its only state, read and written through a plain
 * getter and setter.
 */
package com.core.lib.http.model.response;

import com.core.lib.http.model.BaseUserView;

import java.io.Serializable;

/**
 * One user who looked at my profile.
 */
public class LookMeUserListResponse implements Serializable {
    private BaseUserView baseUser;

    public BaseUserView getBaseUser() {
        return baseUser;
    }

    public void setBaseUser(BaseUserView baseUser) {
        this.baseUser = baseUser;
    }
}
