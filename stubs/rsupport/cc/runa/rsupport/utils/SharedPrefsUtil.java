// Stand-in for the cc.runa.rsupport library (not served here): String and int values in the
// current application's default SharedPreferences.
package cc.runa.rsupport.utils;

import android.app.ActivityThread;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPrefsUtil {
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(ActivityThread.currentApplication());
    }

    public static String getValue(String key, String def) {
        return prefs().getString(key, def);
    }

    public static int getValue(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void putValue(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public static void putValue(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }
}
