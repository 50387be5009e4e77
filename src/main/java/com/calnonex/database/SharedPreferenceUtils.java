/*
 * Stores and reads single string, int and boolean settings in the default shared preferences, each
 * call fetching them through the Application's context held by BaseURL.
 */
package com.calnonex.database;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calnonex.thermostat.BaseURL;

/**
 * The app's settings in its default shared preferences, through the Application's context.
 */
public class SharedPreferenceUtils {

    /**
     * Looked up on each call; the platform keeps and returns one instance per file.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(BaseURL.getContext());
    }

    public static String getStringData(String key, String def) {
        // Returns def when the key is absent; a key stored with another type makes the platform's
        // getter throw ClassCastException.
        return prefs().getString(key, def);
    }

    public static void setStringData(String key, String value) {
        // apply() updates memory at once and writes the file in the background, so a read right
        // after sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static int getIntData(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void setIntData(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static boolean getBooleanData(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void setBooleanData(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
