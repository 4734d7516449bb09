package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the device-id SDK's IdSupplier (com.bun.miitmdid, not served by any registry): the
 * ids of a supported device.
 */
public interface IdSupplier {

    String getOAID();
}
