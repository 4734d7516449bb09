/*
 * Holds one user's profile and room-related attributes as a mutable, Serializable bean. Every
 * field is private with public accessors, and nothing is computed or validated, so any value a
 * caller sets is returned unchanged, including null or a negative int. It is the element type of
 * the user lists that RoomService's userList, userActive and requestList deliver. toString renders
 * every field for logging. Integer codes such as gender, state, status and the is-prefixed flags
 * are stored as given, and their meaning is not defined in this class.
 */
package com.core.lib.http.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives the stream identifier from the class shape.
 * Adding, removing or retyping a field makes earlier serialized instances fail to deserialize.
 * Non-null photo, appRoom and userPhotos values must themselves be serializable, or writing the
 * object throws NotSerializableException.
 */
public class BaseUserView implements Serializable {

    public long getGuid() {
        return guid;
    }

    public void setGuid(long guid) {
        this.guid = guid;
    }

    /**
     * A 64-bit long, so identifiers beyond the int range fit. It reads 0 until setGuid is called.
     */
    private long guid;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    private String account;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    private int age;
    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    private int height;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    private String iconUrl;

    public String getIconUrlMininum() {
        return iconUrlMininum;
    }

    public void setIconUrlMininum(String iconUrlMininum) {
        this.iconUrlMininum = iconUrlMininum;
    }

    private String iconUrlMininum;

    public String getIconUrlMiddle() {
        return iconUrlMiddle;
    }

    public void setIconUrlMiddle(String iconUrlMiddle) {
        this.iconUrlMiddle = iconUrlMiddle;
    }

    private String iconUrlMiddle;

    public UserPhoto getPhoto() {
        return photo;
    }

    public void setPhoto(UserPhoto photo) {
        this.photo = photo;
    }

    /**
     * A single UserPhoto kept apart from the userPhotos list further down; nothing in this class
     * keeps the two in step.
     */
    private UserPhoto photo;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    private String nickName;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    private int gender;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    private int state;
    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getMarriage() {
        return marriage;
    }

    public void setMarriage(int marriage) {
        this.marriage = marriage;
    }

    private int marriage;

    public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    private int income;

    public int getEdu() {
        return edu;
    }

    public void setEdu(int edu) {
        this.edu = edu;
    }

    private int edu;

    public String getOwnWords() {
        return ownWords;
    }

    public void setOwnWords(String ownWords) {
        this.ownWords = ownWords;
    }

    private String ownWords;

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    private int userType;

    /**
     * Reads the same field as isVip, so setVip changes what both accessors report. Both the
     * get-prefixed and the is-prefixed names exist for this one boolean.
     */
    public boolean getVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    private boolean vip;

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    private int isLike;

    public int getSameCity() {
        return sameCity;
    }

    public void setSameCity(int sameCity) {
        this.sameCity = sameCity;
    }

    private int sameCity;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private int status;

    public boolean isVip() {
        return vip;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    private boolean checked;

    public String getRemoteUsernickName() {
        return remoteUsernickName;
    }

    public void setRemoteUsernickName(String remoteUsernickName) {
        this.remoteUsernickName = remoteUsernickName;
    }

    private String remoteUsernickName;

    public String getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(String giftCount) {
        this.giftCount = giftCount;
    }

    /**
     * giftCount and giftId are Strings, not numbers, so a caller needing arithmetic must parse
     * them and handle null or non-numeric text itself.
     */
    private String giftCount;

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    private String giftId;

    private int isOnlive;

    public int getIsOnlive() {
        return isOnlive;
    }

    public void setIsOnlive(int isOnlive) {
        this.isOnlive = isOnlive;
    }

    /**
     * Null until set. toString prints it through AppRoomInfo's own toString, or as the word null.
     */
    private AppRoomInfo appRoom;

    public AppRoomInfo getAppRoom() {
        return appRoom;
    }

    public void setAppRoom(AppRoomInfo appRoom) {
        this.appRoom = appRoom;
    }

    private int isSendUser;

    public int getIsSendUser() {
        return isSendUser;
    }

    public void setIsSendUser(int isSendUser) {
        this.isSendUser = isSendUser;
    }

    private int isLock;

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    /**
     * Three independent int status codes. Nothing here ties them together or limits their range.
     */
    private int mobileAuthenticationStatus;
    private int realNameAuthenticationStatus;
    private int wchatAuthenticationStatus;


    public int getMobileAuthenticationStatus() {
        return mobileAuthenticationStatus;
    }

    public void setMobileAuthenticationStatus(int mobileAuthenticationStatus) {
        this.mobileAuthenticationStatus = mobileAuthenticationStatus;
    }

    public int getRealNameAuthenticationStatus() {
        return realNameAuthenticationStatus;
    }

    public void setRealNameAuthenticationStatus(int realNameAuthenticationStatus) {
        this.realNameAuthenticationStatus = realNameAuthenticationStatus;
    }

    public int getWchatAuthenticationStatus() {
        return wchatAuthenticationStatus;
    }

    public void setWchatAuthenticationStatus(int wchatAuthenticationStatus) {
        this.wchatAuthenticationStatus = wchatAuthenticationStatus;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this object. It is null if the list was never set.
     */
    public ArrayList<UserPhoto> getUserPhotos() {
        return userPhotos;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this object.
     */
    public void setUserPhotos(ArrayList<UserPhoto> userPhotos) {
        this.userPhotos = userPhotos;
    }

    private ArrayList<UserPhoto> userPhotos;

    public String getMatchDescribe() {
        return matchDescribe;
    }

    public void setMatchDescribe(String matchDescribe) {
        this.matchDescribe = matchDescribe;
    }

    private String matchDescribe;

    private String distance;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getOneToOneStatus() {
        return oneToOneStatus;
    }

    public void setOneToOneStatus(int oneToOneStatus) {
        this.oneToOneStatus = oneToOneStatus;
    }

    private int oneToOneStatus;

    /**
     * The explicit 0 matches Java's default for int, so an object built without these setters
     * reports both prices as 0.
     */
    private int videoPrice = 0;
    private int voicePrice = 0;

    public int getVideoPrice() {
        return videoPrice;
    }

    public void setVideoPrice(int videoPrice) {
        this.videoPrice = videoPrice;
    }

    public int getVoicePrice() {
        return voicePrice;
    }

    public void setVoicePrice(int voicePrice) {
        this.voicePrice = voicePrice;
    }

    private int honorableType;

    public int getHonorableType() {
        return honorableType;
    }

    public void setHonorableType(int honorableType) {
        this.honorableType = honorableType;
    }

    private int picNum;

    public int getPicNum() {
        return picNum;
    }

    public void setPicNum(int picNum) {
        this.picNum = picNum;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation. String fields are single-quoted, numbers and
        // booleans are bare, and photo, appRoom and userPhotos use their own toString. A null
        // String prints as 'null' inside quotes: guid 7 with nothing else set gives
        // BaseUserView{guid=7, account='null', age=0, ...}.
        return "BaseUserView{" +
                "guid=" + guid +
                ", account='" + account + '\'' +
                ", age=" + age +
                ", height=" + height +
                ", iconUrl='" + iconUrl + '\'' +
                ", iconUrlMininum='" + iconUrlMininum + '\'' +
                ", iconUrlMiddle='" + iconUrlMiddle + '\'' +
                ", photo=" + photo +
                ", nickName='" + nickName + '\'' +
                ", gender=" + gender +
                ", state=" + state +
                ", city='" + city + '\'' +
                ", marriage=" + marriage +
                ", income=" + income +
                ", edu=" + edu +
                ", ownWords='" + ownWords + '\'' +
                ", userType=" + userType +
                ", vip=" + vip +
                ", isLike=" + isLike +
                ", sameCity=" + sameCity +
                ", status=" + status +
                ", remoteUsernickName='" + remoteUsernickName + '\'' +
                ", giftCount='" + giftCount + '\'' +
                ", giftId='" + giftId + '\'' +
                ", isOnlive=" + isOnlive +
                ", appRoom=" + appRoom +
                ", isSendUser=" + isSendUser +
                ", isLock=" + isLock +
                ", checked=" + checked +
                ", mobileAuthenticationStatus=" + mobileAuthenticationStatus +
                ", realNameAuthenticationStatus=" + realNameAuthenticationStatus +
                ", wchatAuthenticationStatus=" + wchatAuthenticationStatus +
                ", userPhotos=" + userPhotos +
                ", matchDescribe='" + matchDescribe + '\'' +
                ", distance='" + distance + '\'' +
                ", oneToOneStatus=" + oneToOneStatus +
                ", videoPrice=" + videoPrice +
                ", voicePrice=" + voicePrice +
                ", honorableType=" + honorableType +
                ", picNum=" + picNum +
                '}';
    }
}
