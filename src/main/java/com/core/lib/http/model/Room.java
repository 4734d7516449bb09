package com.core.lib.http.model;

import java.io.Serializable;

/**
 * A dating room. host is the room owner; hostBoy and hostGirl take the two guest seats.
 * roomType: 1 exclusive, 2 common, 3 asks for a password, 4 to 6 multi-user rooms.
 * Two rooms are equal when their ids are, so a page of rooms can be merged with the rooms shown.
 */
public class Room implements Serializable {
    private long roomId;
    private int roomType;
    private String roomName;
    private BaseUserView host;
    private BaseUserView hostBoy;
    private BaseUserView hostGirl;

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

    public BaseUserView getHost() {
        return host;
    }

    public void setHost(BaseUserView host) {
        this.host = host;
    }

    public BaseUserView getHostBoy() {
        return hostBoy;
    }

    public void setHostBoy(BaseUserView hostBoy) {
        this.hostBoy = hostBoy;
    }

    public BaseUserView getHostGirl() {
        return hostGirl;
    }

    public void setHostGirl(BaseUserView hostGirl) {
        this.hostGirl = hostGirl;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Room && ((Room) o).roomId == roomId;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(roomId);
    }
}
