package com.baidu.location;

/**
 * Stand-in for the location SDK's BDAbstractLocationListener (com.baidu.location, not served by
 * any registry): receives the fixes of a {@link LocationClient}.
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
