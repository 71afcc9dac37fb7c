package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's one SharedPreferences file (tokens, member id, first-run and reminder flags, SMS send times). */
public class PrefsManager {
    public static final String PREFS_NAME = "app_prefs";

    public final SharedPreferences prefs;

    public PrefsManager(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PrefsManager getInstance() {
        return AppContext.getPrefsManager();
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /** Stores a String, Boolean, Integer, Long or Float under key; any other value is stored as its text. */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value == null ? null : value.toString());
        editor.apply();
    }

    /** Returns whether the value was written. */
    public boolean saveString(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    /** Whether the renewal reminder of this parking order was already shown. */
    public boolean isRenewNotified(String orderNo, boolean def) {
        return prefs.getBoolean("renew_notified_" + orderNo, def);
    }

    public void setRenewNotified(String orderNo, boolean notified) {
        prefs.edit().putBoolean("renew_notified_" + orderNo, notified).apply();
    }
}
