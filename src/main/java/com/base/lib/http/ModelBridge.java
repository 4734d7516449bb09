package com.base.lib.http;

/**
 * The server's JSON envelope: {@code code} (1 = success), {@code msg}, {@code desc} and the
 * payload {@code data}. The converter fills it; repositories read it and unwrap {@code data}.
 */
public class ModelBridge<T> {

    private int code;

    private String msg;

    private String desc;

    public T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
