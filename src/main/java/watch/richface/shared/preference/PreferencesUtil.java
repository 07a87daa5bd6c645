package watch.richface.shared.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import watch.richface.shared.settings.ConfigData;

/**
 * Typed reads and writes of the context's default SharedPreferences, where settings live under
 * their UPPER_SNAKE keys, and the stored ConfigData, kept apart in its own file so that no
 * settings key can overwrite it.
 */
public final class PreferencesUtil {
    private static final String TAG = "PreferencesUtil";
    private static final String CONFIG_FILE = "config_data";
    private static final String CONFIG_KEY = "CONFIG_DATA";

    private PreferencesUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getPrefs(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static float getPrefs(Context context, String key, float defaultValue) {
        return prefs(context).getFloat(key, defaultValue);
    }

    public static int getPrefs(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static boolean getPrefs(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    /**
     * Stores the value under its own type. Types preferences cannot hold are logged and skipped.
     */
    public static void savePrefs(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            Log.w(TAG, "savePrefs: skipped " + key + " of unsupported type: " + value);
            return;
        }
        editor.apply();
    }

    /**
     * The preferences of the stored ConfigData: saveConfigData writes them once settings from the
     * phone have reached ConfigData.
     */
    public static SharedPreferences getConfigDataPrefs(Context context) {
        return context.getSharedPreferences(CONFIG_FILE, Context.MODE_PRIVATE);
    }

    /**
     * @return the ConfigData last stored by saveConfigData, or null when none was stored
     */
    public static ConfigData getConfigData(Context context) {
        String json = getConfigDataPrefs(context).getString(CONFIG_KEY, null);
        return json == null ? null : new Gson().fromJson(json, ConfigData.class);
    }

    /**
     * Stores the config as Gson JSON, without usePremium: a restored config never carries the
     * purchase state.
     */
    public static void saveConfigData(Context context, ConfigData configData) {
        JsonObject json = new Gson().toJsonTree(configData).getAsJsonObject();
        json.remove("usePremium");
        getConfigDataPrefs(context).edit()
                .putString(CONFIG_KEY, json.toString()).apply();
    }
}
