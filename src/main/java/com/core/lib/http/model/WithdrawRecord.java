/*
 * Carries one withdrawal row as three Strings with plain getters and setters; amount and addTime
 * stay as text, so sums or date sorting must parse them first.
 */
package com.core.lib.http.model;

/**
 * One withdrawal record: the amount, when, and its state, as display text.
 */
public class WithdrawRecord {
    private String amount;
    private String addTime;
    private String statusDesc;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }
}
