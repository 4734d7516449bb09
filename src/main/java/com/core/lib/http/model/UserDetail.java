/*
 * Holds one user's profile as a plain serializable bean. It combines nested objects (base data,
 * mend data, date info, key, host info, and a second UserBase kept as guard) with lists of photos,
 * video and audio shows, tags, pay flow gifts and moment media, plus a set of int flags and
 * counters. Each getter and setter stores or returns the same reference without copying or
 * checking it, so calls can come in any order. toString joins the fields into one string for
 * logging.
 */
package com.core.lib.http.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UserDetail implements Serializable {
    /**
     * Null until setUserBase runs; getUserBase returns this same object, so edits made through it
     * change this detail.
     */
    private UserBase userBase;
    private UserMend userMend;
    /**
     * Like every list field here, this starts null rather than empty, so callers need a null check
     * before iterating.
     */
    private ArrayList<UserPhoto> userPhotos;//照片

    private UserDateInfo userDateInfo;
    private ArrayList<UserVideoShow> userVideoShows;
    private ArrayList<UserAudioShow> userAudioShows;
    private ArrayList<UserTag> userTags;
    /**
     * Holds GiftInfo entries; getUserPayFlowList hands back this same list, not a copy.
     */
    private ArrayList<GiftInfo> userPayFlowList;
    private ArrayList<TMomentMedia> momentMedia;

    private UserBean userBean;
    private UserKey userKey;
    /**
     * Shares the UserBase type with userBase but is a separate reference, set only through
     * setGuard.
     */
    private UserBase guard;
    private HostInfo hostInfo;

    /**
     * Each counter reads 0 until its setter runs; the same holds for every int field below.
     */
    private int vipDays, isSignIn, integralCount;

    private int registerType;//注册类型

    /**
     * A detail filled only in part reads 0 here and in the flags below it, which by their listed
     * values means not followed, not greeted, no free message, not blocked and not a friend.
     */
    private int isFollow;//是否关注, 0、未关注 1、已关注
    private int isSayHello;//是否打过招呼 0未打招呼 1已打招呼（适用主播）
    private int isWriteMsgFree;//该用户是否与当前登入用户 1小时内赠送过聊天信息 0 否 1是
    private int isBlock;//是否屏蔽了他 0 否 1是
    private int isFriend;//是否是好友 1是 0否

    /**
     * Set independently of distanceStr; nothing here derives one from the other, so both must be
     * filled to stay in step.
     */
    private double distance;//距离

    private String distanceStr;

    /**
     * Uses the codes 1 and 2, while vipType below uses 10 and 20 for the same two levels, so
     * compare each field against its own codes.
     */
    private int vipShow;//1：妖精vip 2：星耀vip
    private int isPraised;//是否点赞 主播专用

    /**
     * Kept apart from momentMedia; nothing here ties this count to that list's size.
     */
    private int momentCount;//动态数量
    private int oneToOneStatus;//主播与用户通话状态  0失败  1成功
    private int vipType;//用户会员状态  10妖精vip  20星耀vip
    private int matchDegree;//匹配度
    private int honorableType;

    public UserBase getUserBase() {
        return userBase;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }

    public UserMend getUserMend() {
        return userMend;
    }

    public void setUserMend(UserMend userMend) {
        this.userMend = userMend;
    }

    /**
     * Returns the stored list itself, so adding to it changes this object; null if never set.
     */
    public ArrayList<UserPhoto> getUserPhotos() {
        return userPhotos;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show through
     * getUserPhotos.
     */
    public void setUserPhotos(ArrayList<UserPhoto> userPhotos) {
        this.userPhotos = userPhotos;
    }

    public ArrayList<UserVideoShow> getUserVideoShows() {
        return userVideoShows;
    }

    public void setUserVideoShows(ArrayList<UserVideoShow> userVideoShows) {
        this.userVideoShows = userVideoShows;
    }

    public ArrayList<UserAudioShow> getUserAudioShows() {
        return userAudioShows;
    }

    public void setUserAudioShows(ArrayList<UserAudioShow> userAudioShows) {
        this.userAudioShows = userAudioShows;
    }

    public ArrayList<UserTag> getUserTags() {
        return userTags;
    }

    public void setUserTags(ArrayList<UserTag> userTags) {
        this.userTags = userTags;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public UserKey getUserKey() {
        return userKey;
    }

    public void setUserKey(UserKey userKey) {
        this.userKey = userKey;
    }

    public UserBase getGuard() {
        return guard;
    }

    public void setGuard(UserBase guard) {
        this.guard = guard;
    }

    public HostInfo getHostInfo() {
        return hostInfo;
    }

    public void setHostInfo(HostInfo hostInfo) {
        this.hostInfo = hostInfo;
    }

    public int getVipDays() {
        return vipDays;
    }

    public void setVipDays(int vipDays) {
        this.vipDays = vipDays;
    }

    public int getIsSignIn() {
        return isSignIn;
    }

    public void setIsSignIn(int isSignIn) {
        this.isSignIn = isSignIn;
    }

    public int getIntegralCount() {
        return integralCount;
    }

    public void setIntegralCount(int integralCount) {
        this.integralCount = integralCount;
    }

    public int getRegisterType() {
        return registerType;
    }

    public void setRegisterType(int registerType) {
        this.registerType = registerType;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsSayHello() {
        return isSayHello;
    }

    public void setIsSayHello(int isSayHello) {
        this.isSayHello = isSayHello;
    }

    public int getIsWriteMsgFree() {
        return isWriteMsgFree;
    }

    public void setIsWriteMsgFree(int isWriteMsgFree) {
        this.isWriteMsgFree = isWriteMsgFree;
    }

    public int getIsBlock() {
        return isBlock;
    }

    public void setIsBlock(int isBlock) {
        this.isBlock = isBlock;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    /**
     * Returns 0.0 when never set, which cannot be told apart from a real distance of zero.
     */
    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getVipShow() {
        return vipShow;
    }

    public void setVipShow(int vipShow) {
        this.vipShow = vipShow;
    }

    public int getIsPraised() {
        return isPraised;
    }

    public void setIsPraised(int isPraised) {
        this.isPraised = isPraised;
    }

    public UserDateInfo getUserDateInfo() {
        return userDateInfo;
    }

    public void setUserDateInfo(UserDateInfo userDateInfo) {
        this.userDateInfo = userDateInfo;
    }

    public ArrayList<GiftInfo> getUserPayFlowList() {
        return userPayFlowList;
    }

    public void setUserPayFlowList(ArrayList<GiftInfo> userPayFlowList) {
        this.userPayFlowList = userPayFlowList;
    }

    public ArrayList<TMomentMedia> getMomentMedia() {
        return momentMedia;
    }

    public void setMomentMedia(ArrayList<TMomentMedia> momentMedia) {
        this.momentMedia = momentMedia;
    }

    public int getMomentCount() {
        return momentCount;
    }

    public void setMomentCount(int momentCount) {
        this.momentCount = momentCount;
    }

    public String getDistanceStr() {
        return distanceStr;
    }

    public void setDistanceStr(String distanceStr) {
        this.distanceStr = distanceStr;
    }

    public int getOneToOneStatus() {
        return oneToOneStatus;
    }

    public void setOneToOneStatus(int oneToOneStatus) {
        this.oneToOneStatus = oneToOneStatus;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public int getMatchDegree() {
        return matchDegree;
    }

    public void setMatchDegree(int matchDegree) {
        this.matchDegree = matchDegree;
    }

    public int getHonorableType() {
        return honorableType;
    }

    public void setHonorableType(int honorableType) {
        this.honorableType = honorableType;
    }

    @Override
    public String toString() {
        // Plain concatenation: nested objects and lists print through their own toString, unset
        // references print as null, and only distanceStr is wrapped in quotes.
        return "UserDetail{" +
                "userBase=" + userBase +
                ", userMend=" + userMend +
                ", userPhotos=" + userPhotos +
                ", userDateInfo=" + userDateInfo +
                ", userVideoShows=" + userVideoShows +
                ", userAudioShows=" + userAudioShows +
                ", userTags=" + userTags +
                ", userPayFlowList=" + userPayFlowList +
                ", momentMedia=" + momentMedia +
                ", userBean=" + userBean +
                ", userKey=" + userKey +
                ", guard=" + guard +
                ", hostInfo=" + hostInfo +
                ", vipDays=" + vipDays +
                ", isSignIn=" + isSignIn +
                ", integralCount=" + integralCount +
                ", registerType=" + registerType +
                ", isFollow=" + isFollow +
                ", isSayHello=" + isSayHello +
                ", isWriteMsgFree=" + isWriteMsgFree +
                ", isBlock=" + isBlock +
                ", isFriend=" + isFriend +
                ", distance=" + distance +
                ", distanceStr='" + distanceStr + '\'' +
                ", vipShow=" + vipShow +
                ", isPraised=" + isPraised +
                ", momentCount=" + momentCount +
                ", oneToOneStatus=" + oneToOneStatus +
                ", vipType=" + vipType +
                ", matchDegree=" + matchDegree +
                '}';
    }
}
