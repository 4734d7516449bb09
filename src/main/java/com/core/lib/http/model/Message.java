/*
 * Holds one chat message as a serializable bean and decides how it is drawn in a chat list.
 * MessageType codes say what the message carries and MessageChildType codes name the row layouts.
 * getItemViewType maps the first to the second, calling isMyMsg to choose the right-hand (own) or
 * left-hand layout. isMyMsg compares sendUserId with the current user id stored in
 * PreferencesTools under "currentUserId", so that value must be saved before own messages can be
 * told apart. getId rebuilds a composite id from sender, receiver and msgId on every call, and
 * equals matches a MsgBox by sender id.
 */
package com.core.lib.http.model;

import com.base.lib.util.PreferencesTools;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Serializable, so every field, including the ext HashMap and its String entries, has to stay
 * serializable for a Message to be written out, for example inside a Push or MessageData.
 */
public class Message implements Serializable{
    //消息基础类型
    public interface MessageType{
        /**
         * Values for baseType. Codes 4 and 9 to 17 are not defined, and every code here except 19
         * has its own case in getItemViewType.
         */
        int MSG_TYPE_TEXT = 1;
        int MSG_TYPE_VOICE = 2;
        int MSG_TYPE_IMG = 3;
        //礼物
        int MSG_TYPE_GIFT = 5;
        //系统
        int MSG_TYPE_SYS = 6;
        //异性推荐
        int MSG_TYPE_MATCH_USER = 7;
        //动态
        int MSG_TYPE_DYNAMIC = 8;
        //lbs相遇信
        int MSG_TYPE_LBS = 18;
        //vip邀请
        int MSG_TYPE_VIP_MSG = 19;

        //视频通话请求消息
        int MSG_TYPE_VIDEO_CALL_MSG = 20;

        //语音通话请求消息
        int MSG_TYPE_VOICE_CALL_MSG = 21;
    }
    //子类型
    public interface MessageChildType{
        /**
         * Row layout ids returned by getItemViewType, numbered 1 to 14 with no gaps. RIGHT
         * variants are chosen when isMyMsg is true and LEFT variants otherwise.
         */
        int MSG_TYPE_LEFT_TEXT = 1;
        int MSG_TYPE_RIGHT_TEXT = 2;
        int MSG_TYPE_LEFT_VOICE = 3;
        int MSG_TYPE_RIGHT_VOICE = 4;
        int MSG_TYPE_LEFT_IMG = 5;
        int MSG_TYPE_RIGHT_IMG = 6;
        int MSG_TYPE_LEFT_GIFT = 7;
        int MSG_TYPE_RIGHT_GIFT = 8;
        int MSG_TYPE_SYS_CONTENT = 9;
        int MSG_TYPE_MATCH_USER = 10;
        int MSG_TYPE_DYNAMIC = 11;
        int MSG_TYPE_LBS = 12;

        int MSG_TYPE_VIDEO_INVITE = 13;

        int MSG_TYPE_VOICE_INVITE = 14;
    }

    public interface MessageSendState {
        /**
         * Values for sendState. A new Message starts at SEND_SUCCESS, so only a message that is
         * explicitly set to loading or failed shows another state.
         */
        int SEND_SUCCESS = 0;
        int SEND_LOADING = 1;
        int SEND_FAIL = 2;
    }

    private String requestJson;
    private int resendMessageType;
    private String msgId;
    private long sendUserId;//发送者id
    private String sendUserName;//发送者名字
    private String sendUserAccount;//发送者account
    private String sendUserAge;
    private String sendUserHeight;
    private String sendUserCity;
    private String sendUserMarriage;
    private int sendUserVIP = 0;
    private int recvUserVIP = 0;
    private String sendUserIcon;//发送者头像
    private int sendUserFrom;//消息来源
    private String sendTime;//消息发送时间
    private long recvUserId;//接收者id
    private String recvUserName;//接收者名字
    private String recvUserAccount;//接收者account
    private String recvUserIcon;
    private String recvUserAge;
    private String recvUserCity;
    private int recvUserFrom;//消息接收来源
    private long roomId;//所在房间ID
    private int baseType;//基础类型(1：文本；2：语音；3：图片；5:礼物)
    /**
     * The default 0 matches neither invite code (2 or 4) that getItemViewType checks, so a text
     * message with no extendType set is drawn as a plain text row.
     */
    private int extendType = 0;//扩展类型（2:视频邀请；4:语音邀请）
    private String content;//文本内容
    private String qaContent;//问答内容
    private int audioSeconds;
    private int isRead;
    /**
     * Extra string key/value pairs. This is null until setExt is called, and getExt returns this
     * same map, so changes made through it show up here.
     */
    private HashMap<String,String> ext;

    private int isForceMsg = 0;// 是否为强提醒消息

    private int type;
    private int sendState = MessageSendState.SEND_SUCCESS;

    private String previousTime;
    private int isOnline;
    //圖片的地址
    private String url;
    //缩略图地址
    private String thumbnail;
    private int isUrl;
    private int withdraw;
    /**
     * Holds the composite id. getId overwrites it on every call, so a value passed to setId lasts
     * only until the next getId.
     */
    private String id;
    //礼物相关
    private String giftId;
    private int status;
    /**
     * 1 可见
     * 2 次礼物消息不可见
     */
    private int visible;
    /**
     * 呼叫主播消息标识
     * 1 = 呼叫消息 , 0 = 不是
     *
     */
    private int hostCallTag;

    /**
     * 是否是通知消息
     * 1 通知消息
     * 2 普通消息
     *
     */
    private int notice;

    // 0 系统 , 1 文字 , 2 语音 , 3 图片
    private int dynamicType;
    private int  dynamicImgNum;
    private long dynamicAddTime;

    private int isAccept = 0;
    //0 没有拒绝 ，1，自己拒绝了
    private int isRefuseInvite = 0;
    private String msgTag;//消息Tag

    public boolean isMyMsg(){
        // The default 0L applies when no current user id has been stored. In that case, any
        // message whose sendUserId is 0 counts as the user's own.
        long currentUserId = PreferencesTools.getInstance().getLong("currentUserId",0L);
        return currentUserId == getSendUserId() ;
    }

    //聊天内容的Item的类型
    public int getItemViewType(){
        // Examples: baseType 1 with extendType 2 gives 13 whoever sent it. baseType 1 with
        // extendType 0, sent by the current user, gives 2. baseType 3 from someone else gives 5.
        switch(getBaseType()){
            case MessageType.MSG_TYPE_TEXT://文字
                // The invite checks run before the sender check, so text invites use one shared
                // layout for both sides and never call isMyMsg.
                if(getExtendType() == MsgBox.ExtendType.EXTEND_TYPE_VIDEO_MSG){
                    return MessageChildType.MSG_TYPE_VIDEO_INVITE;
                }
                if(getExtendType() == MsgBox.ExtendType.EXTEND_TYPE_VOICE_MSG){
                    return MessageChildType.MSG_TYPE_VOICE_INVITE;
                }
                // isMyMsg reads preferences on each call, so each text, voice, image or gift row
                // costs one lookup every time its view type is asked for.
                return isMyMsg() ? MessageChildType.MSG_TYPE_RIGHT_TEXT : MessageChildType.MSG_TYPE_LEFT_TEXT;
            case MessageType.MSG_TYPE_VOICE://语音
                return isMyMsg() ? MessageChildType.MSG_TYPE_RIGHT_VOICE : MessageChildType.MSG_TYPE_LEFT_VOICE;
            case MessageType.MSG_TYPE_IMG://图片
                return isMyMsg() ? MessageChildType.MSG_TYPE_RIGHT_IMG : MessageChildType.MSG_TYPE_LEFT_IMG;
            // LBS, dynamic, match-user and system rows have one layout each and ignore who sent
            // them.
            case MessageType.MSG_TYPE_LBS://电波传信
                return MessageChildType.MSG_TYPE_LBS;
            case MessageType.MSG_TYPE_DYNAMIC://动态消息
                return MessageChildType.MSG_TYPE_DYNAMIC;
            case MessageType.MSG_TYPE_MATCH_USER://推荐异性
                return MessageChildType.MSG_TYPE_MATCH_USER;
            case MessageType.MSG_TYPE_SYS://系统消息
                return MessageChildType.MSG_TYPE_SYS_CONTENT;
            case MessageType.MSG_TYPE_GIFT://礼物
                return isMyMsg() ? MessageChildType.MSG_TYPE_RIGHT_GIFT : MessageChildType.MSG_TYPE_LEFT_GIFT;
            // These dedicated call-request base types return the same invite layouts as text
            // messages that carry extendType 2 or 4.
            case MessageType.MSG_TYPE_VIDEO_CALL_MSG: //视频邀请
                return MessageChildType.MSG_TYPE_VIDEO_INVITE;
            case MessageType.MSG_TYPE_VOICE_CALL_MSG: //语音邀请
                return MessageChildType.MSG_TYPE_VOICE_INVITE;
            default:
                // Any other baseType is drawn as a text message from another user. This includes
                // 19, which has no case, and an unset 0.
                return MessageChildType.MSG_TYPE_LEFT_TEXT;

        }
    }


    //getters and setters

    public String getId() {
        // Example: sender 12, receiver 34 and msgId "a1" give "12-34_a1". A null msgId ends the id
        // in "_null", because string concatenation writes null as that text.
        id = sendUserId+"-"+recvUserId+"_"+msgId;
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(long sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getSendUserAccount() {
        return sendUserAccount;
    }

    public void setSendUserAccount(String sendUserAccount) {
        this.sendUserAccount = sendUserAccount;
    }

    public String getSendUserIcon() {
        return sendUserIcon;
    }

    public void setSendUserIcon(String sendUserIcon) {
        this.sendUserIcon = sendUserIcon;
    }

    public int getSendUserFrom() {
        return sendUserFrom;
    }

    public void setSendUserFrom(int sendUserFrom) {
        this.sendUserFrom = sendUserFrom;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public long getRecvUserId() {
        return recvUserId;
    }

    public void setRecvUserId(long recvUserId) {
        this.recvUserId = recvUserId;
    }

    public String getRecvUserName() {
        return recvUserName;
    }

    public void setRecvUserName(String recvUserName) {
        this.recvUserName = recvUserName;
    }

    public String getRecvUserAccount() {
        return recvUserAccount;
    }

    public void setRecvUserAccount(String recvUserAccount) {
        this.recvUserAccount = recvUserAccount;
    }

    public String getRecvUserIcon() {
        return recvUserIcon;
    }

    public void setRecvUserIcon(String recvUserIcon) {
        this.recvUserIcon = recvUserIcon;
    }

    public int getRecvUserFrom() {
        return recvUserFrom;
    }

    public void setRecvUserFrom(int recvUserFrom) {
        this.recvUserFrom = recvUserFrom;
    }

    public int getBaseType() {
        return baseType;
    }

    /**
     * Together with extendType and the sender id, this value decides the layout returned by
     * getItemViewType.
     */
    public void setBaseType(int baseType) {
        this.baseType = baseType;
    }

    public int getExtendType() {
        return extendType;
    }

    public void setExtendType(int extendType) {
        this.extendType = extendType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getQaContent() {
        return qaContent;
    }

    public void setQaContent(String qaContent) {
        this.qaContent = qaContent;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAudioSeconds() {
        return audioSeconds;
    }

    public void setAudioSeconds(int audioSeconds) {
        this.audioSeconds = audioSeconds;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public int getHostCallTag() {
        return hostCallTag;
    }

    public void setHostCallTag(int hostCallTag) {
        this.hostCallTag = hostCallTag;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(int withdraw) {
        this.withdraw = withdraw;
    }

    public int getIsUrl() {
        return isUrl;
    }

    public void setIsUrl(int isUrl) {
        this.isUrl = isUrl;
    }

    public HashMap<String, String> getExt() {
        return ext;
    }

    public void setExt(HashMap<String, String> ext) {
        this.ext = ext;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getSendUserAge() {
        return sendUserAge;
    }

    public void setSendUserAge(String sendUserAge) {
        this.sendUserAge = sendUserAge;
    }

    public String getSendUserHeight() {
        return sendUserHeight;
    }

    public void setSendUserHeight(String sendUserHeight) {
        this.sendUserHeight = sendUserHeight;
    }

    public String getSendUserCity() {
        return sendUserCity;
    }

    public void setSendUserCity(String sendUserCity) {
        this.sendUserCity = sendUserCity;
    }

    public String getSendUserMarriage() {
        return sendUserMarriage;
    }

    public void setSendUserMarriage(String sendUserMarriage) {
        this.sendUserMarriage = sendUserMarriage;
    }

    public int getSendUserVIP() {
        return sendUserVIP;
    }

    public void setSendUserVIP(int sendUserVIP) {
        this.sendUserVIP = sendUserVIP;
    }

    public int getRecvUserVIP() {
        return recvUserVIP;
    }

    public void setRecvUserVIP(int recvUserVIP) {
        this.recvUserVIP = recvUserVIP;
    }

    public String getRecvUserCity() {
        return recvUserCity;
    }

    public void setRecvUserCity(String recvUserCity) {
        this.recvUserCity = recvUserCity;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public String getPreviousTime() {
        return previousTime;
    }

    public void setPreviousTime(String previousTime) {
        this.previousTime = previousTime;
    }

    public int getSendState() {
        return sendState;
    }

    /**
     * Expects one of the MessageSendState values, and nothing here checks the range.
     */
    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public int getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(int dynamicType) {
        this.dynamicType = dynamicType;
    }

    public int getDynamicImgNum() {
        return dynamicImgNum;
    }

    public void setDynamicImgNum(int dynamicImgNum) {
        this.dynamicImgNum = dynamicImgNum;
    }

    public long getDynamicAddTime() {
        return dynamicAddTime;
    }

    public void setDynamicAddTime(long dynamicAddTime) {
        this.dynamicAddTime = dynamicAddTime;
    }

    public String getRecvUserAge() {
        return recvUserAge;
    }

    public void setRecvUserAge(String recvUserAge) {
        this.recvUserAge = recvUserAge;
    }

    public int getIsForceMsg() {
        return isForceMsg;
    }

    public void setIsForceMsg(int isForceMsg) {
        this.isForceMsg = isForceMsg;
    }

    public String getMsgTag() {
        return msgTag;
    }

    public void setMsgTag(String msgTag) {
        this.msgTag = msgTag;
    }

    public String getRequestJson() {
        return requestJson;
    }

    public void setRequestJson(String requestJson) {
        this.requestJson = requestJson;
    }

    public int getResendMessageType() {
        return resendMessageType;
    }

    public void setResendMessageType(int resendMessageType) {
        this.resendMessageType = resendMessageType;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public int getIsRefuseInvite() {
        return isRefuseInvite;
    }

    public void setIsRefuseInvite(int isRefuseInvite) {
        this.isRefuseInvite = isRefuseInvite;
    }

    @Override
    public boolean equals(Object item) {
        // Only a MsgBox argument gets sender-id matching: the two are equal when their sender ids
        // are the same and this message's sender id is above 0. Any other argument, including
        // another Message, falls back to Object identity.
        if (item instanceof MsgBox) {
            MsgBox msg = (MsgBox) item;
            if(this.getSendUserId() <= 0){
                return false;
            }
            return this.getSendUserId() == msg.getSendUserId();
        }
        return super.equals(item);
    }

    @Override
    public String toString() {
        // Prints the id field as getId or setId last left it, without rebuilding it, so it is null
        // if neither has run.
        return "[ sendTime = " + sendTime + ", sendUserName = " + sendUserName + ", content = " + content +
                ", extendType = " + extendType + ", baseType = " + baseType + ", sendUserId = " + sendUserId +
                ", recvUserId = " + recvUserId + ", recvUserName = " + recvUserName + ", msgId = " + msgId +
                ", url = " + url + ", qaContent = " + qaContent + ", id = " + id + ", isRead = " + isRead + " ]";
    }

    public int getIsAccept() {
        return isAccept;
    }

    public void setIsAccept(int isAccept) {
        this.isAccept = isAccept;
    }
}
