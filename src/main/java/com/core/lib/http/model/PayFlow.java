package com.core.lib.http.model;

/**
 * One payment record: the service paid for, when, and the amount, as display text.
 */
public class PayFlow {
    private String serviceName;
    private String addTime;
    private String amount;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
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
