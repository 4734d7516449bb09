package com.ixdadex.callplugin.callapi;

/**
 * Receives the per-minute call prices of a user, in diamonds.
 */
public interface FetchCallPriceListener {

    void onFetchCallPriceSuccess(int videoPrice, int audioPrice);
}
