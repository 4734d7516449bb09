/*
 * Holds a user's profile data as plain fields with a getter and setter each, checking and deriving
 * nothing. Other types reuse it: TMomentPraise extends it, Moment holds one per author, and
 * Recommend holds one per pushed user, so a field added here shows up in all of them.
 */
package com.core.lib.http.model;

import java.io.Serializable;

/**
 * The base data of a user, in a profile.
 * gender: 0 male, 1 female. The authentication status fields are 1 when done, 0 when not.
 */
public class UserBase implements Serializable {
    /**
     * There is no equals override, so two objects with the same guid are distinct; compare guid
     * values. An unset guid reads as 0.
     */
    private long guid;
    private String account;
    private String nickName;
    /**
     * The three icon fields are independent: setting one does not fill the others, so each may be
     * null on its own.
     */
    private String icon;
    private String iconUrlMiddle;
    private String iconUrlMininum;
    /**
     * Because 0 means male and ints start at 0, a profile whose gender was never set reads as
     * male.
     */
    private int gender;
    private int age;
    private int state;
    private String city;
    private int userType;
    private int status;
    private String ownWords;
    /**
     * The same default rule holds here: an unset status is 0, which reads as not done, so a
     * profile built with new UserBase() reports all three checks as not done.
     */
    private int mobileAuthenticationStatus;
    private int realNameAuthenticationStatus;
    private int wchatAuthenticationStatus;
    private int applicationStatus;
    private int isLockStatus;
    /**
     * Null until set, so check it before reading the lock days. LockLover is Serializable too,
     * which the whole profile needs; with no serialVersionUID declared, any change to the members
     * of these classes changes the derived id and stops copies serialized earlier from reading
     * back.
     */
    private LockLover lockLover;

    public long getGuid() {
        return guid;
    }

    public void setGuid(long guid) {
        this.guid = guid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconUrlMiddle() {
        return iconUrlMiddle;
    }

    public void setIconUrlMiddle(String iconUrlMiddle) {
        this.iconUrlMiddle = iconUrlMiddle;
    }

    public String getIconUrlMininum() {
        return iconUrlMininum;
    }

    public void setIconUrlMininum(String iconUrlMininum) {
        this.iconUrlMininum = iconUrlMininum;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOwnWords() {
        return ownWords;
    }

    public void setOwnWords(String ownWords) {
        this.ownWords = ownWords;
    }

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

    public int getApplicationStatus() {
        return applicationStatus;
    }

    public void setApplicationStatus(int applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    public int getIsLockStatus() {
        return isLockStatus;
    }

    public void setIsLockStatus(int isLockStatus) {
        this.isLockStatus = isLockStatus;
    }

    public LockLover getLockLover() {
        return lockLover;
    }

    public void setLockLover(LockLover lockLover) {
        this.lockLover = lockLover;
    }
}
