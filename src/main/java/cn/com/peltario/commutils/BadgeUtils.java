package cn.com.peltario.commutils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** The app icon's unread-count badge (shown through the launcher's notification badge). */
public class BadgeUtils {
    private final Context context;

    public BadgeUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Clears the badge. */
    public void clear() {
        NotificationManagerCompat.from(context).cancelAll();
    }
}
