package szacs.com.common.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads a stored value from the app's default shared preferences.
 */
public class DataUtil {

    public static Object GetData(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getAll().get(key);
    }
}
