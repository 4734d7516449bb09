/*
 * Holds the server's answer to a like action: whether the two users are now friends, whether to
 * show the video live entry, and an optional message, user view, slide guidance text, room info
 * and match degree. Each field is a plain accessor without checks.
 */
package com.core.lib.http.model.response;

import com.core.lib.http.model.AppRoomInfo;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.Message;
import com.core.lib.http.model.SlideInfo;

import java.io.Serializable;

public class LikeResponse implements Serializable{

    private int state; //0:还不是好友 ,1:已经是好友
    /**
     * The default 0 keeps the video live entry hidden unless the reply sets it to 1.
     */
    private int isShowVideoLive = 0; //是否展示视频直播, 0:否 ,1:是
    /**
     * The message, user view, slide info and room info are references that stay null when the
     * reply leaves them out, so readers must test them before use.
     */
    private Message message;
    private BaseUserView userView;
    private SlideInfo slideInfo; //达到滑动次数引导文案
    private AppRoomInfo appRoom;  // 滑到别人资料页 看看库存中有无此人，有：显示开启按钮，无：不显示
    /**
     * Match degree is an unbounded int that reads 0 when absent.
     */
    private int matchDegree;//缘分

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public BaseUserView getUserView() {
        return userView;
    }

    public void setUserView(BaseUserView userView) {
        this.userView = userView;
    }

    public int getIsShowVideoLive() {
        return isShowVideoLive;
    }

    public void setIsShowVideoLive(int isShowVideoLive) {
        this.isShowVideoLive = isShowVideoLive;
    }

    public SlideInfo getSlideInfo() {
        return slideInfo;
    }

    public void setSlideInfo(SlideInfo slideInfo) {
        this.slideInfo = slideInfo;
    }

    public AppRoomInfo getAppRoom() {
        return appRoom;
    }

    public void setAppRoom(AppRoomInfo appRoom) {
        this.appRoom = appRoom;
    }

    public int getMatchDegree() {
        return matchDegree;
    }

    public void setMatchDegree(int matchDegree) {
        this.matchDegree = matchDegree;
    }
}
