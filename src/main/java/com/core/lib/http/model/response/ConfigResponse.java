/*
 * Holds the app-wide settings the server returns: per-unit prices, video resolutions, module
 * visibility switches, withdrawal channel options, media addresses and a list of stream lines.
 * Each value sits in a private field with a plain getter and setter that do no checks, so whatever
 * a parser or caller stores is returned unchanged. Many int fields have initializer defaults,
 * which stay in place when the object is built through its no-arg constructor and nothing
 * overwrites them. Fields without an initializer start at 0 or null. Flags are ints rather than
 * booleans, and which number turns a feature on differs from field to field.
 */
package com.core.lib.http.model.response;

import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.CdnLine;
import com.core.lib.http.model.GoodFeel;
import com.core.lib.http.model.LoveHer;

import java.io.Serializable;
import java.util.List;

public class ConfigResponse implements Serializable{
    /**
     * The three per-unit prices are whole numbers with no unit conversion here. No setter rejects
     * zero or negative values, so any code that charges or displays them has to deal with those
     * cases itself.
     */
    private int maleGuestDatingPricePer = 20;//约会单价
    private int videoCallPricePer = 30;//视频聊天单价
    private int voiceCallPricePer = 20;//语音聊天单价

    /**
     * Unlike the other String fields, which start as null, this one has a non-null default. Its
     * getter therefore returns text even when the server sends no value, as long as the object
     * came from the no-arg constructor.
     */
    private String customerServiceQQ = "\u5ba2\u670dQQ:123456789";  //客服QQ

    /**
     * Popup stay time, default 120; the unit is not fixed by this class.
     */
    private int popStayTime = 120; //弹出框的停留时间

    /**
     * Level objects that stay null until set, so callers must check for null before reading them.
     */
    private GoodFeel goodFeel; //心动等级

    private LoveHer loveHer; //最爱等级

    /**
     * Each resolution value is an independent int with no allowed-range check. The defaults are
     * 480 here, 240 for videoProfile7 and 480 for videoCallProfile, and a setter may replace any
     * of them with any number.
     */
    private int videoProfile = 480; //时时直播模块-1v1视频分辨率

    private int videoProfile7 = 240; //时时直播模块-新人得7天视频分辨率

    private int videoCallProfile = 480; //时时直播模块-视频通话分辨率

    /**
     * Both module switches use 0 for hidden and 1 for shown. The nearby module starts hidden and
     * the dating module starts shown, so a reply that leaves out either key keeps that starting
     * state.
     */
    private int nearbyAnchorModuleStatus = 0; //附近主播模块 开关 0：不展示，1:展示 默认:0

    private int datingModuleStatus = 1; //约会模块 开关 0：不展示，1:展示 默认:1

    /**
     * Heartbeat interval, default 10; nothing here schedules the heartbeat or fixes its unit.
     */
    private int heartbeatTime = 10;//心跳间隔时间

    /**
     * Minimum withdrawal, default 100; nothing in this class compares it against a balance.
     */
    private int cashWithdrawalMin = 100;//提现最小值

    /**拓展*/

    private int alipaySwitch;//支付宝提现开关 1:开启,其他是关闭

    /**
     * Both withdrawal switches treat only 1 as on. Neither has an initializer, so both channels
     * read as off (0) unless the server sends 1.
     */
    private int weixinpaySwitch;//微信提现开关 1:开启,其他是关闭

    /**
     * Smaller sort numbers put a withdrawal channel earlier. Both sort keys default to 0, so when
     * neither is sent the two channels tie.
     */
    private int alipaySort = 0;//支付宝提现排序（数字小的在前，1是最靠前） 默认: 0

    private int weixinSort = 0;//微信提现排序（数字小的在前，1是最靠前） 默认: 0

    /**
     * The sense here is inverted: 0 turns the upgrade dialog on and 1 turns it off, so the default
     * 0 keeps the dialog on.
     */
    private int isOpenDialog = 0;//是否开启首次升级弹框 0开启（以后所有升级都弹） 1关闭

    /**
     * The sense is inverted here too: 0 allows quitting and 1 forbids it, so the default permits
     * quitting.
     */
    private int isQuit = 0;//是否允许退出 0允许 1禁止

    /**
     * The VIP customer service number and user view have no default and stay null until set.
     */
    private String vipCustomerPhoneNum;

    private BaseUserView vipCustomer;

    /**截图检测 0没关闭，1关闭*/
    private int creenshots = 1;

    /**发送视频异常 1正常，0不正常*/
    private int sendVideoSwitch;
    /**发送语音异常 1正常，0不正常*/
    private int sendVoiceSwitch;

    /** 开播封面地址 */
    private String cdnCanvasBackground;
    /**
     * Second cover address, stored and read independently of cdnCanvasBackground; both are null
     * until set.
     */
    private String cdnCanvas7Background;

    /** 直播间背景图 */
    private String liveRoomBackground;

    /** 全屏svga地址 */
    private String liveRoomFullScreenSvga;

    // 嗨聊房流配置
    private List<CdnLine> liveCdnLineConfig;

    /**
     * These text and link fields have no initializer, so their getters return null, not an empty
     * string, until the server or a setter fills them.
     */
    private String phoneDesc;

    private String h5Link;

    private String talkLink;

    private String talkLinkDesc;

    /**
     * Int flag defaulting to 0, stored and returned as given.
     */
    private int isShowCustomer = 0;

    /**
     * Setting this to 1 turns off merged message display. The default 0 leaves merging on.
     */
    private int closeMsgInterceptSwitch = 0;//关闭消息合并展示 默认0，1:关闭

    /**
     * The star host module is hidden at the default 0 and shown at 1.
     */
    private int starHostModuleStatus = 0;//明星主播模块状态 (0,1) 默认为0 不显示

    /**
     * Rose gifting switch: 1 turns it on and 0 leaves it off. It has no initializer, so it starts
     * off.
     */
    private int roseSwitch;//玫瑰赠送开关，1开启玫瑰会员，0不开启

    /**
     * Each getter and setter below passes the value straight through with no validation or
     * copying. Nested objects and the list are shared by reference with whoever passed them in or
     * reads them out.
     */
    public int getMaleGuestDatingPricePer() {
        return maleGuestDatingPricePer;
    }

    public void setMaleGuestDatingPricePer(int maleGuestDatingPricePer) {
        this.maleGuestDatingPricePer = maleGuestDatingPricePer;
    }

    /**
     * Returns the stored text, which is the non-null default unless a setter or parser replaced
     * it, possibly with null.
     */
    public String getCustomerServiceQQ() {
        return customerServiceQQ;
    }

    public void setCustomerServiceQQ(String customerServiceQQ) {
        this.customerServiceQQ = customerServiceQQ;
    }

    public int getPopStayTime() {
        return popStayTime;
    }

    public void setPopStayTime(int popStayTime) {
        this.popStayTime = popStayTime;
    }

    public GoodFeel getGoodFeel() {
        return goodFeel;
    }

    public void setGoodFeel(GoodFeel goodFeel) {
        this.goodFeel = goodFeel;
    }

    public LoveHer getLoveHer() {
        return loveHer;
    }

    public void setLoveHer(LoveHer loveHer) {
        this.loveHer = loveHer;
    }

    public int getVideoProfile() {
        return videoProfile;
    }

    public void setVideoProfile(int videoProfile) {
        this.videoProfile = videoProfile;
    }

    public int getHeartbeatTime() {
        return heartbeatTime;
    }

    public void setHeartbeatTime(int heartbeatTime) {
        this.heartbeatTime = heartbeatTime;
    }

    public int getCashWithdrawalMin() {
        return cashWithdrawalMin;
    }

    public void setCashWithdrawalMin(int cashWithdrawalMin) {
        this.cashWithdrawalMin = cashWithdrawalMin;
    }

    public int getVideoCallPricePer() {
        return videoCallPricePer;
    }

    public void setVideoCallPricePer(int videoCallPricePer) {
        this.videoCallPricePer = videoCallPricePer;
    }

    public int getVideoCallProfile() {
        return videoCallProfile;
    }

    public void setVideoCallProfile(int videoCallProfile) {
        this.videoCallProfile = videoCallProfile;
    }

    public int getNearbyAnchorModuleStatus() {
        return nearbyAnchorModuleStatus;
    }

    public void setNearbyAnchorModuleStatus(int nearbyAnchorModuleStatus) {
        this.nearbyAnchorModuleStatus = nearbyAnchorModuleStatus;
    }

    public int getDatingModuleStatus() {
        return datingModuleStatus;
    }

    public void setDatingModuleStatus(int datingModuleStatus) {
        this.datingModuleStatus = datingModuleStatus;
    }

    public int getVideoProfile7() {
        return videoProfile7;
    }

    public void setVideoProfile7(int videoProfile7) {
        this.videoProfile7 = videoProfile7;
    }

    /**
     * Only the value 1 means the Alipay channel is enabled; any other number, including the
     * default 0, means off.
     */
    public int getAlipaySwitch() {
        return alipaySwitch;
    }

    public void setAlipaySwitch(int alipaySwitch) {
        this.alipaySwitch = alipaySwitch;
    }

    public int getWeixinpaySwitch() {
        return weixinpaySwitch;
    }

    public void setWeixinpaySwitch(int weixinpaySwitch) {
        this.weixinpaySwitch = weixinpaySwitch;
    }

    /**
     * Returns 0 when the upgrade dialog should show and 1 when it should not.
     */
    public int getIsOpenDialog() {
        return isOpenDialog;
    }

    public void setIsOpenDialog(int isOpenDialog) {
        this.isOpenDialog = isOpenDialog;
    }

    public int getIsQuit() {
        return isQuit;
    }

    public void setIsQuit(int isQuit) {
        this.isQuit = isQuit;
    }

    public String getVipCustomerPhoneNum() {
        return vipCustomerPhoneNum;
    }

    public void setVipCustomerPhoneNum(String vipCustomerPhoneNum) {
        this.vipCustomerPhoneNum = vipCustomerPhoneNum;
    }

    public BaseUserView getVipCustomer() {
        return vipCustomer;
    }

    public void setVipCustomer(BaseUserView vipCustomer) {
        this.vipCustomer = vipCustomer;
    }

    public int getVoiceCallPricePer() {
        return voiceCallPricePer;
    }

    public void setVoiceCallPricePer(int voiceCallPricePer) {
        this.voiceCallPricePer = voiceCallPricePer;
    }

    public int getSendVideoSwitch() {
        return sendVideoSwitch;
    }

    public void setSendVideoSwitch(int sendVideoSwitch) {
        this.sendVideoSwitch = sendVideoSwitch;
    }

    public int getSendVoiceSwitch() {
        return sendVoiceSwitch;
    }

    public void setSendVoiceSwitch(int sendVoiceSwitch) {
        this.sendVoiceSwitch = sendVoiceSwitch;
    }

    public String getCdnCanvasBackground() {
        return cdnCanvasBackground;
    }

    public void setCdnCanvasBackground(String cdnCanvasBackground) {
        this.cdnCanvasBackground = cdnCanvasBackground;
    }

    public String getCdnCanvas7Background() {
        return cdnCanvas7Background;
    }

    public void setCdnCanvas7Background(String cdnCanvas7Background) {
        this.cdnCanvas7Background = cdnCanvas7Background;
    }

    public String getLiveRoomBackground() {
        return liveRoomBackground;
    }

    public void setLiveRoomBackground(String liveRoomBackground) {
        this.liveRoomBackground = liveRoomBackground;
    }

    public String getLiveRoomFullScreenSvga() {
        return liveRoomFullScreenSvga;
    }

    public void setLiveRoomFullScreenSvga(String liveRoomFullScreenSvga) {
        this.liveRoomFullScreenSvga = liveRoomFullScreenSvga;
    }

    /**
     * Returns the stored list itself, not a copy, so editing it changes this configuration. The
     * result is null when nothing was set.
     */
    public List<CdnLine> getLiveCdnLineConfig() {
        return liveCdnLineConfig;
    }

    /**
     * Keeps a reference to the given list rather than copying it, so later changes by the caller
     * show through this object.
     */
    public void setLiveCdnLineConfig(List<CdnLine> liveCdnLineConfig) {
        this.liveCdnLineConfig = liveCdnLineConfig;
    }

    public int getAlipaySort() {
        return alipaySort;
    }

    public void setAlipaySort(int alipaySort) {
        this.alipaySort = alipaySort;
    }

    public int getWeixinSort() {
        return weixinSort;
    }

    public void setWeixinSort(int weixinSort) {
        this.weixinSort = weixinSort;
    }

    /**
     * Reads the screenshot detection flag, where 0 means not closed and 1 means closed; the
     * default is 1.
     */
    public int getCreenshots() {
        return creenshots;
    }

    public void setCreenshots(int creenshots) {
        this.creenshots = creenshots;
    }

    public String getPhoneDesc() {
        return phoneDesc;
    }

    public void setPhoneDesc(String phoneDesc) {
        this.phoneDesc = phoneDesc;
    }

    public String getH5Link() {
        return h5Link;
    }

    public void setH5Link(String h5Link) {
        this.h5Link = h5Link;
    }

    public String getTalkLink() {
        return talkLink;
    }

    public void setTalkLink(String talkLink) {
        this.talkLink = talkLink;
    }

    public String getTalkLinkDesc() {
        return talkLinkDesc;
    }

    public void setTalkLinkDesc(String talkLinkDesc) {
        this.talkLinkDesc = talkLinkDesc;
    }

    public int getIsShowCustomer() {
        return isShowCustomer;
    }

    public void setIsShowCustomer(int isShowCustomer) {
        this.isShowCustomer = isShowCustomer;
    }

    public int getCloseMsgInterceptSwitch() {
        return closeMsgInterceptSwitch;
    }

    public void setCloseMsgInterceptSwitch(int closeMsgInterceptSwitch) {
        this.closeMsgInterceptSwitch = closeMsgInterceptSwitch;
    }

    public int getStarHostModuleStatus() {
        return starHostModuleStatus;
    }

    public void setStarHostModuleStatus(int starHostModuleStatus) {
        this.starHostModuleStatus = starHostModuleStatus;
    }

    public int getRoseSwitch() {
        return roseSwitch;
    }

    public void setRoseSwitch(int roseSwitch) {
        this.roseSwitch = roseSwitch;
    }

    /**
     * Builds one line of most settings for logging. String values are wrapped in single quotes,
     * nested objects and the list use their own toString, and null references print as the word
     * null.
     */
    @Override
    public String toString() {
        return "ConfigResponse{" +
                "maleGuestDatingPricePer=" + maleGuestDatingPricePer +
                ", videoCallPricePer=" + videoCallPricePer +
                ", voiceCallPricePer=" + voiceCallPricePer +
                ", customerServiceQQ='" + customerServiceQQ + '\'' +
                ", popStayTime=" + popStayTime +
                ", goodFeel=" + goodFeel +
                ", loveHer=" + loveHer +
                ", videoProfile=" + videoProfile +
                ", videoProfile7=" + videoProfile7 +
                ", videoCallProfile=" + videoCallProfile +
                ", nearbyAnchorModuleStatus=" + nearbyAnchorModuleStatus +
                ", datingModuleStatus=" + datingModuleStatus +
                ", heartbeatTime=" + heartbeatTime +
                ", cashWithdrawalMin=" + cashWithdrawalMin +
                ", alipaySwitch=" + alipaySwitch +
                ", weixinpaySwitch=" + weixinpaySwitch +
                ", alipaySort=" + alipaySort +
                ", weixinSort=" + weixinSort +
                ", isOpenDialog=" + isOpenDialog +
                ", isQuit=" + isQuit +
                ", vipCustomerPhoneNum='" + vipCustomerPhoneNum + '\'' +
                ", vipCustomer=" + vipCustomer +
                ", creenshots='" + creenshots + '\'' +
                ", sendVideoSwitch=" + sendVideoSwitch +
                ", sendVoiceSwitch=" + sendVoiceSwitch +
                ", cdnCanvasBackground='" + cdnCanvasBackground + '\'' +
                ", cdnCanvas7Background='" + cdnCanvas7Background + '\'' +
                ", liveRoomBackground='" + liveRoomBackground + '\'' +
                ", liveRoomFullScreenSvga='" + liveRoomFullScreenSvga + '\'' +
                ", liveCdnLineConfig=" + liveCdnLineConfig +
                ", closeMsgInterceptSwitch=" + closeMsgInterceptSwitch +
                ", starHostModuleStatus=" + starHostModuleStatus +
                '}';
    }

}
