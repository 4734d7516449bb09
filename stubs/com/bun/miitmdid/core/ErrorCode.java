package com.bun.miitmdid.core;

/**
 * Stand-in for the device-id SDK's ErrorCode (com.bun.miitmdid, not served by any registry): the
 * answers of {@link MdidSdkHelper#InitSdk}.
 */
public final class ErrorCode {

    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private ErrorCode() {
    }
}
