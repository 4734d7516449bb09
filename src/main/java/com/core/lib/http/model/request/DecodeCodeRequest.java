package com.core.lib.http.model.request;

/**
 * Turns a share code into the link it stands for.
 */
public class DecodeCodeRequest extends BaseRequest {
    private String shareCode;

    public DecodeCodeRequest(String shareCode) {
        this.shareCode = shareCode;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }
}
