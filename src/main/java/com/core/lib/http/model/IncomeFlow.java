package com.core.lib.http.model;

/**
 * One income record: where it came from, when, and the amount, as display text.
 */
public class IncomeFlow {
    private String desc;
    private String addTime;
    private String amount;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
