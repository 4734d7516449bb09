package com.core.lib.http.model.request;

/**
 * Places a WeChat order for the price-list entry serviceId.
 */
public class WechatOrderRequest extends BaseRequest {
    private String serviceId;

    public WechatOrderRequest(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
