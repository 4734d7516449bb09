package com.g.gysdk;

/**
 * Stand-in for the one-click login SDK's GYResponse (com.g.gysdk, not served by any registry):
 * the answer handed to a {@link GyCallBack}.
 */
public class GYResponse {

    private final boolean success;
    private final int code;
    private final String gyuid;
    private final String msg;

    public GYResponse(boolean success, int code, String gyuid, String msg) {
        this.success = success;
        this.code = code;
        this.gyuid = gyuid;
        this.msg = msg;
    }

    public String getGyuid() {
        return gyuid;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "GYResponse{success=" + success + ", code=" + code + ", gyuid=" + gyuid + ", msg=" + msg + "}";
    }
}
