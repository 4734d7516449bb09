package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the device-id SDK's JLibrary (com.bun.miitmdid, not served by any registry). The
 * real one loads the SDK's native part; the stand-in has none to load.
 */
public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
