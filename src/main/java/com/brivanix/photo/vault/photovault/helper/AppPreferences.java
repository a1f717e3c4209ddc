/*
 * Wraps one private SharedPreferences file, named after the package plus "_preferences", behind a
 * singleton shared by the whole process. The file handle is static and is opened once from the
 * application context, so contexts passed to later getInstance calls are ignored. Reads without a
 * default argument fall back to fixed values: "" for strings and false for booleans. Every write
 * goes through apply, which updates memory at once and saves to disk in the background.
 */
package com.brivanix.photo.vault.photovault.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    private static AppPreferences instance = null;
    private static SharedPreferences prefs = null;

    private AppPreferences(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences(context.getPackageName() +
                    "_preferences", Context.MODE_PRIVATE);
        }
    }

    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    public String getString(String param) {
        return prefs.getString(param, "");
    }

    public void putString(String param, String value) {
        prefs.edit().putString(param, value).apply();
    }

    public int getInt(String param, int defaultValue) {
        return prefs.getInt(param, defaultValue);
    }

    public void putInt(String param, int value) {
        prefs.edit().putInt(param, value).apply();
    }

    public void putLong(String param, long value) {
        prefs.edit().putLong(param, value).apply();
    }

    public boolean getBoolean(String param) {
        return prefs.getBoolean(param, false);
    }

    public boolean getBooleanWithDefault(String param, boolean defaultValue) {
        return prefs.getBoolean(param, defaultValue);
    }

    public void putBoolean(String param, boolean value) {
        prefs.edit().putBoolean(param, value).apply();
    }
}
