/*
 * Holds three values from a server reply, an upload count, a login day count and a list of user
 * VIP entries, each reached through a plain getter and setter.
 */
package com.core.lib.http.model.response;

import com.core.lib.http.model.UserVip;

import java.io.Serializable;
import java.util.List;

public class GiveMobileReponse implements Serializable{

    private int iconUpTimes;
    private int loginDays;
    private List<UserVip> vipList;



    public int getLoginDays() {
        return loginDays;
    }

    public void setLoginDays(int loginDays) {
        this.loginDays = loginDays;
    }

    public int getIconUpTimes() {
        return iconUpTimes;
    }

    public void setIconUpTimes(int iconUpTimes) {
        this.iconUpTimes = iconUpTimes;
    }

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public List<UserVip> getVipList() {
        return vipList;
    }

    public void setVipList(List<UserVip> vipList) {
        this.vipList = vipList;
    }
}
