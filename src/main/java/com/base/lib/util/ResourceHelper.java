package com.base.lib.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * Resource lookups and string formatting.
 */
public class ResourceHelper {

    /** The string resource, formatted with the arguments when there are any. */
    public static String getString(Context context, int resId, Object... args) {
        return args.length == 0 ? context.getString(resId) : context.getString(resId, args);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /** Formats the string resource with the arguments. */
    public static String format(Context context, int resId, Object... args) {
        return format(context.getString(resId), args);
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.getDefault(), format, args);
    }
}
