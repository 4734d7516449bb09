/*
 * Carries a feedback message and a reply number in one JSON body, alongside the Platform from
 * BaseRequest.
 */
package com.core.lib.http.model.request;

/**
 * Feedback text, with a mobile number to answer to.
 */
public class ComplaintRequest extends BaseRequest {
    private String mobile;
    private String content;

    /**
     * Both values are stored as given; an empty or null mobile or content is not rejected here.
     */
    public ComplaintRequest(String mobile, String content) {
        this.mobile = mobile;
        this.content = content;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
