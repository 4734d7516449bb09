package com.igexin.sdk.message;

/**
 * Stand-in for the push SDK's GTTransmitMessage (com.igexin.sdk.message), which no registry
 * serves: one pushed payload as {@link com.igexin.sdk.PushManager} fetched it.
 */
public class GTTransmitMessage {

    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
