package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the device-id SDK's JLibrary (com.bun.miitmdid, not served by any registry). The
 * real one loads the SDK's native part; the stand-in has none to load.
 */
public class JLibrary {

    private static Context sContext;

    public static void InitEntry(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
