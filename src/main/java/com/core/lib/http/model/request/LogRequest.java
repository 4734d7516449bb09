package com.core.lib.http.model.request;

/**
 * Reports that the user reached the event point.
 */
public class LogRequest extends BaseRequest {
    private String point;

    public LogRequest(String point) {
        this.point = point;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }
}
