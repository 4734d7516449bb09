/*
 * Keeps the app's key-value settings in one private SharedPreferences file, reached through a
 * lazily made singleton. Reads return the given default (or "" for strings) when a key is absent.
 * Each put opens an edit and commits it with apply, which updates memory at once and writes to
 * disk in the background. putHashMap batches many values into a single edit.
 */
package com.base.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The app's key-value settings, kept in one SharedPreferences file.
 */
public class PreferencesTools {

    private static final String FILE_NAME = "app_preferences";

    /**
     * Volatile, so a thread that sees it non-null in the double-checked getInstance also sees the
     * fully built instance.
     */
    private static volatile PreferencesTools instance;

    private final SharedPreferences preferences;

    private PreferencesTools(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static PreferencesTools getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // keeps two racing threads from each building one.
        if (instance == null) {
            synchronized (PreferencesTools.class) {
                if (instance == null) {
                    // Built from the Application rather than from a caller's context, so the
                    // singleton holds no activity.
                    instance = new PreferencesTools(Utils.getApp());
                }
            }
        }
        return instance;
    }

    /** @return the stored text, or "" when the key is absent */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Stores every entry in one edit, each under the type of its value (String, Integer, Long,
     * Boolean, Float; anything else as its text).
     */
    public void putHashMap(Map<String, Object> map) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            // The instanceof chain picks the stored type; a Double or any other type falls through
            // to text. For example, 1.5d is stored as the string "1.5" and must be read back with
            // getString.
            if (value instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(entry.getKey(), (Float) value);
            } else {
                // SharedPreferences.Editor treats a null string as removing the key.
                editor.putString(entry.getKey(), value == null ? null : value.toString());
            }
        }
        // One apply commits every entry together.
        editor.apply();
    }

    public void removeKeyWord(String key) {
        preferences.edit().remove(key).apply();
    }
}
