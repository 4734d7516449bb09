package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the device-id SDK's IIdentifierListener (com.bun.miitmdid, not served by any
 * registry): receives the ids when the device supports them.
 */
public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
