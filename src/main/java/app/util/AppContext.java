package app.util;

import android.content.Context;

/** The application context and its preference store, set once by MyApplication.onCreate through init. */
public class AppContext {
    private static Context context;
    private static PrefsManager prefsManager;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        prefsManager = new PrefsManager(context);
    }

    public static Context getContext() {
        return context;
    }

    public static PrefsManager getPrefsManager() {
        return prefsManager;
    }

    public static PrefsManager prefs() {
        return prefsManager;
    }
}
