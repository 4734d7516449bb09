/*
 * Holds a user's account figures as sent by the server: rose totals, a settlement balance in rose
 * minutes and as a text amount, salary days, a rules text, and nested income, video and invite
 * details. It only stores and returns values; nothing here converts between rose minutes and
 * money. It does not implement Serializable, unlike most other responses in this package, and it
 * has no toString.
 */
package com.core.lib.http.model.response;

import com.core.lib.http.model.IncomeByChild;
import com.core.lib.http.model.IncomeInfo;
import com.core.lib.http.model.InviteInfo;
import com.core.lib.http.model.LiveVideoInfo;

public class GetUserAccountResponse {

    private int rose; //总收益
    private int giveRose; //赠送的玫瑰分钟
    private int accountBalance; //可结算金额（玫瑰分钟）
    /**
     * The money amount is a String, not a number, so it is shown as sent, and any arithmetic needs
     * parsing first.
     */
    private String amount; //可结算金额（RMB) 微信提现界面用
    private int vipDays;//明星主播工资（天）
    private String ruleDesc;//主播结算规则说明
    /**
     * The nested detail objects stay null until set, so readers must check before using them.
     */
    private LiveVideoInfo liveVideoInfo; //约会收益数据
    private IncomeInfo incomeInfo;//收益详情
    /**
     * Registration days is a long, while the other counts are ints; it reads 0 when absent.
     */
    private long regDays;
    private IncomeByChild incomeByChild;
    private InviteInfo inviteInfo;//邀请码信息

    public int getRose() {
        return rose;
    }

    public void setRose(int rose) {
        this.rose = rose;
    }

    public int getGiveRose() {
        return giveRose;
    }

    public void setGiveRose(int giveRose) {
        this.giveRose = giveRose;
    }

    public int getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(int accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public LiveVideoInfo getLiveVideoInfo() {
        return liveVideoInfo;
    }

    public void setLiveVideoInfo(LiveVideoInfo liveVideoInfo) {
        this.liveVideoInfo = liveVideoInfo;
    }

    public int getVipDays() {
        return vipDays;
    }

    public void setVipDays(int vipDays) {
        this.vipDays = vipDays;
    }

    public String getRuleDesc() {
        return ruleDesc;
    }

    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }

    public IncomeInfo getIncomeInfo() {
        return incomeInfo;
    }

    public void setIncomeInfo(IncomeInfo incomeInfo) {
        this.incomeInfo = incomeInfo;
    }

    public long getRegDays() {
        return regDays;
    }

    public void setRegDays(long regDays) {
        this.regDays = regDays;
    }

    public IncomeByChild getIncomeByChild() {
        return incomeByChild;
    }

    public void setIncomeByChild(IncomeByChild incomeByChild) {
        this.incomeByChild = incomeByChild;
    }

    public InviteInfo getInviteInfo() {
        return inviteInfo;
    }

    public void setInviteInfo(InviteInfo inviteInfo) {
        this.inviteInfo = inviteInfo;
    }
}
