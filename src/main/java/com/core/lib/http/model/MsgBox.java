/*
 * Holds one entry of a message box list as a serializable bean, identified by its sender: equals
 * treats two entries with the same positive sendUserId as equal. getExtendType reports
 * EXTEND_TYPE_VIP_KF when the sender id matches the VIP customer id from MyApplication, and
 * returns the stored extendType otherwise. itemType picks one of the ItemType kinds. count and
 * isMyMsg are plain values set by callers, and unlike in Message, isMyMsg is not computed from the
 * current user id.
 */
package com.core.lib.http.model;

import com.core.lib.MyApplication;

import java.io.Serializable;

public class MsgBox implements Serializable {

    /**
     * Values for extendType. Message.getItemViewType checks 2 and 4 to pick invite layouts, and
     * getExtendType returns -2 for the VIP customer sender whatever value is stored.
     */
    public interface ExtendType{
        //视频邀请
        int EXTEND_TYPE_VIDEO_MSG = 2;
        //语音邀请
        int EXTEND_TYPE_VOICE_MSG = 4;
        //问答文字
        int EXTEND_TYPE_QA_TEXT_MSG = 9;
        //问答语音
        int EXTEND_TYPE_QA_VOICE_MSG = 19;

        //vip客服
        int EXTEND_TYPE_VIP_KF = -2;
        //喜欢我的人
        int EXTEND_TYPE_LIKE_ME = 22;
        //我喜欢的人
        int EXTEND_TYPE_I_LIKE = 21;
        //隐藏用户
        int EXTEND_TYPE_HIDE_USER = 23;

    }
    /**
     * Values for itemType, 0 to 3. A new MsgBox starts at ITEM_TYPE_TEXT because itemType defaults
     * to 0.
     */
    public interface ItemType{
        //文字
        int ITEM_TYPE_TEXT = 0;
        //喜欢我的人
        int ITEM_TYPE_LIKE_ME = 1;
        //我喜欢的人
        int ITEM_TYPE_I_LIKE = 2;
        //谁看过我
        int ITEM_TYPE_SEE_ME = 3;
    }

    private long sendUserId;//发送者id
    private String sendUserName;//发送者名字
    private String sendUserAccount;//发送者account
    private String sendUserIcon;//发送者头像
    private String sendUserAge;
    private String sendUserHeight;
    private String sendUserCity;
    private String sendUserMarriage;
    private int    sendUserFrom;
    private String sendTime;//消息发送时间
    private int    baseType;//基础类型
    private int extendType = 0;//扩展类型
    private int isOnline = 0;//是否在线
    private int sendUserVIP;
    private int recvUserVIP = 0;
    private int withdraw; //消息状态：(0：正常 1：撤销 2 ：发送中 3：删除)
    private String content;//文本内容
    private String recvUserCity;

    private int itemType = 0;
    private int count = 0;

    /**
     * A stored flag that stays false until setMyMsg is called. Nothing here compares the sender
     * with the current user.
     */
    private boolean isMyMsg = false;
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
        return "";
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

    public int getBaseType() {
        return baseType;
    }

    public void setBaseType(int baseType) {
        this.baseType = baseType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public int getExtendType() {
        // The sendUserId != 0 check stops an entry with no sender id from being reported as the
        // VIP customer when the configured id is also 0. Example: with VIP customer id 1000,
        // sender 1000 returns -2 whatever is stored, while sender 1001 with stored value 2 returns
        // 2.
        if (getSendUserId() != 0 && MyApplication.getInstance().getVipCustomerGuid() == getSendUserId()) {
            return ExtendType.EXTEND_TYPE_VIP_KF;
        }
        return extendType;
    }

    /**
     * Stores the value even for the VIP customer sender, although the getter still returns -2
     * while the sender id matches.
     */
    public void setExtendType(int extendType) {
        this.extendType = extendType;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(int withdraw) {
        this.withdraw = withdraw;
    }

    @Override
    public String toString() {
        // Leaves out baseType, extendType, itemType and the isMyMsg flag, so entries that differ
        // only in those print the same.
        return "[ sendTime = " + sendTime + ", sendUserName = " + sendUserName + ", content = " + content +
                ", sendUserId = " + sendUserId + ", withdraw = " + withdraw +
                ", isOnline = " + isOnline  + ", count = " + count + " ]";
    }
    @Override
    public boolean equals(Object item) {
        // Matching is by sender only, so List.contains or indexOf finds any entry from the same
        // sender. An entry whose sender id is 0 or negative equals no MsgBox, not even itself.
        // Arguments that are not a MsgBox use Object identity.
        if (item instanceof MsgBox) {
            MsgBox msg = (MsgBox) item;
            if(this.getSendUserId() <= 0){
                return false;
            }
            return this.getSendUserId() == msg.getSendUserId();
        }
        return super.equals(item);
    }

    public boolean isMyMsg() {
        return isMyMsg;
    }

    public void setMyMsg(boolean myMsg) {
        isMyMsg = myMsg;
    }
}
