package com.core.lib.http.model.request;

/**
 * Places an Alipay order for the price-list entry serviceId; the answer is the signed order text.
 */
public class AliOrderRequest extends BaseRequest {
    private String serviceId;

    public AliOrderRequest(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
