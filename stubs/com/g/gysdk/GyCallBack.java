package com.g.gysdk;

/**
 * Stand-in for the one-click login SDK's GyCallBack (com.g.gysdk, not served by any registry).
 */
public interface GyCallBack {

    void onSuccess(GYResponse response);

    void onFailed(GYResponse response);
}
