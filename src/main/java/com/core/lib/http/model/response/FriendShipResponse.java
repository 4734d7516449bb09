/*
 * Carries the relationship between the current user and another user as the server reports it:
 * follow state, online and block flags, one-to-one chat availability, room info, a message, reply
 * texts and two numeric scores. Values go in and out through plain accessors with no checks, and
 * toString joins every field into one line for logging.
 */
package com.core.lib.http.model.response;

import com.core.lib.http.model.AppRoomInfo;
import com.core.lib.http.model.Message;

import java.io.Serializable;
import java.util.ArrayList;

public class FriendShipResponse implements Serializable{

    /**
     * A single int encodes the whole relation, so code should compare it against the five listed
     * numbers rather than treat it as a yes/no. Only 3 means both users follow each other.
     */
    private int state;          //关系状态 0默认（不允许取消关注）  1粉丝 2关注  3好友(互粉) 4用户自己
    private int isOnline;       //是否在线 1在线  0离线
    private int oneToOneStatus; //用户是否能一对一聊天 0不能 1可以
    /**
     * The room info and the message are object references that stay null when the server leaves
     * them out, so check them before use.
     */
    private AppRoomInfo appRoom;     //主播一对一开启信息
    private int isBlock;        //是否被拉黑, 0:否 ,1:是
    /**
     * This is the only field with an explicit initializer. Because 0 is already the int default,
     * it changes nothing at construction.
     */
    private int sendUserVIP = 0; //是否被开通 1是0否
    private Message message;  //消息
    private int remoteUserType;//本人是否是嫖娼用户或者男性用户 1是0否
    /**
     * Holds the ArrayList itself. It is null, not empty, when no list was sent.
     */
    private ArrayList<String> listReply;//语音录音内容回复
    /**
     * These two scores have no stated range here and read 0 when absent.
     */
    private int hostStar;
    private int matchDegree;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public AppRoomInfo getAppRoom() {
        return appRoom;
    }

    public void setAppRoom(AppRoomInfo appRoom) {
        this.appRoom = appRoom;
    }

    public int getIsBlock() {
        return isBlock;
    }

    public void setIsBlock(int isBlock) {
        this.isBlock = isBlock;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public int getOneToOneStatus() {
        return oneToOneStatus;
    }

    public void setOneToOneStatus(int oneToOneStatus) {
        this.oneToOneStatus = oneToOneStatus;
    }

    public int getRemoteUserType() {
        return remoteUserType;
    }

    public void setRemoteUserType(int remoteUserType) {
        this.remoteUserType = remoteUserType;
    }

    public int getSendUserVIP() {
        return sendUserVIP;
    }

    public void setSendUserVIP(int sendUserVIP) {
        this.sendUserVIP = sendUserVIP;
    }

    /**
     * Returns the stored list, not a copy, so changes made through it alter this response.
     */
    public ArrayList<String> getListReply() {
        return listReply;
    }

    public void setListReply(ArrayList<String> listReply) {
        this.listReply = listReply;
    }

    public int getHostStar() {
        return hostStar;
    }

    public void setHostStar(int hostStar) {
        this.hostStar = hostStar;
    }

    public int getMatchDegree() {
        return matchDegree;
    }

    public void setMatchDegree(int matchDegree) {
        this.matchDegree = matchDegree;
    }

    /**
     * Lists all eleven fields in declaration order. Nested objects and the list print through
     * their own toString, and nulls print as null.
     */
    @Override
    public String toString() {
        return "FriendShipResponse{" +
                "state=" + state +
                ", isOnline=" + isOnline +
                ", oneToOneStatus=" + oneToOneStatus +
                ", appRoom=" + appRoom +
                ", isBlock=" + isBlock +
                ", sendUserVIP=" + sendUserVIP +
                ", message=" + message +
                ", remoteUserType=" + remoteUserType +
                ", listReply=" + listReply +
                ", hostStar=" + hostStar +
                ", matchDegree=" + matchDegree +
                '}';
    }
}
