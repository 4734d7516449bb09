/*
 * Holds one reply to a request for new messages: the message list, the id of the last message
 * fetched, the delay before the next request, marquee data, and two further lists of broadcast
 * texts and one-to-one pushes. The last message id and the delay are the values a poller needs for
 * its next request; this class only stores them. All access goes through plain getters and
 * setters.
 */
package com.core.lib.http.model.response;

import com.core.lib.http.model.Message;
import com.core.lib.http.model.Push;

import java.io.Serializable;
import java.util.ArrayList;

public class LoadNewsResponse implements Serializable{

    private ArrayList<Message> listMsg;//消息列表
    /**
     * The id is a String, so it is compared and stored as text, and it is null when none was sent.
     */
    private String lastMsgId;//最后获取消息的id
    /**
     * Delay before the next request; no unit is attached here, and an absent value reads 0.
     */
    private int delay;//下次请求时间
    /**
     * Count and marquee texts for the scrolling banner; the two strings are null when absent.
     */
    private int footPrintUserCount;//有多少人开通了vip
    private String footPrintUserName;//走马灯信息
    private String footPrintIconUrl;//接口返回的用户头像icon
    /**
     * These two lists are null, not empty, when the reply does not include them.
     */
    private ArrayList<String> globalMessage;
    private ArrayList<Push> oneToOneMsgList;


    /**
     * Returns the stored list itself, so changes made through it alter this response.
     */
    public ArrayList<Message> getListMsg() {
        return listMsg;
    }

    public void setListMsg(ArrayList<Message> listMsg) {
        this.listMsg = listMsg;
    }

    public String getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getFootPrintUserCount() {
        return footPrintUserCount;
    }

    public void setFootPrintUserCount(int footPrintUserCount) {
        this.footPrintUserCount = footPrintUserCount;
    }

    public String getFootPrintUserName() {
        return footPrintUserName;
    }

    public void setFootPrintUserName(String footPrintUserName) {
        this.footPrintUserName = footPrintUserName;
    }

    public String getFootPrintIconUrl() {
        return footPrintIconUrl;
    }

    public void setFootPrintIconUrl(String footPrintIconUrl) {
        this.footPrintIconUrl = footPrintIconUrl;
    }

    public ArrayList<String> getGlobalMessage() {
        return globalMessage;
    }

    public void setGlobalMessage(ArrayList<String> globalMessage) {
        this.globalMessage = globalMessage;
    }

    public ArrayList<Push> getOneToOneMsgList() {
        return oneToOneMsgList;
    }

    public void setOneToOneMsgList(ArrayList<Push> oneToOneMsgList) {
        this.oneToOneMsgList = oneToOneMsgList;
    }

    /**
     * Joins fields into one line for logging. Strings are wrapped in single quotes, and lists
     * print through their own toString.
     */
    @Override
    public String toString() {
        return "LoadNewsResponse{" +
                "listMsg=" + listMsg +
                ", lastMsgId='" + lastMsgId + '\'' +
                ", delay=" + delay +
                ", footPrintUserCount=" + footPrintUserCount +
                ", footPrintUserName='" + footPrintUserName + '\'' +
                ", footPrintIconUrl='" + footPrintIconUrl + '\'' +
                ", globalMessage=" + globalMessage +
                '}';
    }
}
