package com.calnonex.thermostat;

import android.content.Context;

/**
 * Flags about the permission dialog, kept apart from the app's other settings.
 */
public class PermissionSharedPreferences {

    private static final String NAME = "permission";

    public static void saveParam(Context context, String key, boolean value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getParam(Context context, String key, boolean def) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, def);
    }
}
