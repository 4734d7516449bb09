/*
 * Pairs a Message with an int code and a rose count in one serializable object, and nothing here
 * interprets either number.
 */
package com.core.lib.http.model;

import java.io.Serializable;

public class MessageData implements Serializable {
    private int code;
    private Message message;
    private int rose;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getRose() {
        return rose;
    }

    public void setRose(int rose) {
        this.rose = rose;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }
}
