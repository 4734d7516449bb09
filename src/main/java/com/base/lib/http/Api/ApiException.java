package com.base.lib.http.Api;

/**
 * A failed request: the server's code and message, or 0 / -1 for a missing envelope / missing
 * data. Unchecked, because it is thrown from mapping functions.
 */
public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
