package com.core.lib.http.model;

import java.io.Serializable;

/**
 * A recommended user pushed to me, with the room that user has open. It is cached as an object.
 */
public class Recommend implements Serializable {
    private UserBase userBase;
    private AppRoomInfo appRoom;

    public UserBase getUserBase() {
        return userBase;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }

    public AppRoomInfo getAppRoom() {
        return appRoom;
    }

    public void setAppRoom(AppRoomInfo appRoom) {
        this.appRoom = appRoom;
    }
}
