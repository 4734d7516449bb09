package com.core.lib.http.model.request;

/**
 * Asks for the data dictionary changed since lastTime, the time of the copy held (empty for all).
 */
public class DictionaryRequest extends BaseRequest {
    private String lastTime;

    public DictionaryRequest(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }
}
