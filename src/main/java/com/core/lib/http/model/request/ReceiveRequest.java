/*
 * A one-field request holding the id of a received message, kept as a String rather than a number.
 */
package com.core.lib.http.model.request;

/**
 * Confirms that the message msgId arrived.
 */
public class ReceiveRequest extends BaseRequest {
    private String msgId;

    public ReceiveRequest(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
