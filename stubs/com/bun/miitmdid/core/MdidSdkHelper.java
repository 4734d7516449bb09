package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

/**
 * Stand-in for the device-id SDK's MdidSdkHelper (com.bun.miitmdid, not served by any registry).
 * It gives no id: every device counts as not supported, so the listener is not called and the
 * caller's fallback for that answer runs.
 */
public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        return ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
