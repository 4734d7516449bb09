/*
 * Carries the room a host has open as plain fields, one getter and setter each, and checks
 * nothing: a roomType outside the listed values or a roomId of 0 is stored and returned as given.
 */
package com.core.lib.http.model;

import java.io.Serializable;

/**
 * The room a host has open, as shown on a chat or a match card.
 * roomType: 1 exclusive, 2 common, 3 asks for a password, 4 to 6 multi-user rooms.
 */
public class AppRoomInfo implements Serializable {
    /**
     * Unlike Room, this class does not override equals, so two objects with the same roomId are
     * still distinct in lists and sets; compare getRoomId() values instead.
     */
    private long roomId;
    private int roomType;
    private String roomName;
    /**
     * The id fields read 0 and the text fields null until set, so test for those before using
     * them.
     */
    private long hostId;
    private long hostGirlId;
    private long hostBoyId;
    private String hostNickName;
    private String hostIconUrl;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public long getHostId() {
        return hostId;
    }

    public void setHostId(long hostId) {
        this.hostId = hostId;
    }

    public long getHostGirlId() {
        return hostGirlId;
    }

    public void setHostGirlId(long hostGirlId) {
        this.hostGirlId = hostGirlId;
    }

    public long getHostBoyId() {
        return hostBoyId;
    }

    public void setHostBoyId(long hostBoyId) {
        this.hostBoyId = hostBoyId;
    }

    public String getHostNickName() {
        return hostNickName;
    }

    public void setHostNickName(String hostNickName) {
        this.hostNickName = hostNickName;
    }

    public String getHostIconUrl() {
        return hostIconUrl;
    }

    public void setHostIconUrl(String hostIconUrl) {
        this.hostIconUrl = hostIconUrl;
    }
}
