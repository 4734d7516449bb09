package com.core.lib.http.model.response;

import java.io.Serializable;

/**
 * The hosts to use: url for the API and payUrl for payments. Either may be empty.
 */
public class DomainCheckResponse implements Serializable {
    private String url;
    private String payUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
}
