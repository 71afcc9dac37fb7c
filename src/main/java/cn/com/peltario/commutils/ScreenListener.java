/*
 * One broadcast receiver listens for the screen-on, screen-off and user-present broadcasts and
 * forwards each one to the listener given to begin. Events arrive only between begin and
 * unregisterListener. Unregistering a receiver that is not registered raises an
 * IllegalArgumentException, which is swallowed, so a second unregister or one without begin does
 * nothing.
 */
package cn.com.peltario.commutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Reports the screen turning on, off and the user unlocking it. */
public class ScreenListener {
    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    private final Context context;
    private ScreenStateListener listener;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // Broadcasts that arrive while no listener is set are dropped.
            if (listener == null) return;
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) listener.onScreenOn();
            else if (Intent.ACTION_SCREEN_OFF.equals(action)) listener.onScreenOff();
            else if (Intent.ACTION_USER_PRESENT.equals(action)) listener.onUserPresent();
        }
    };

    public ScreenListener(Context context) {
        this.context = context;
    }

    public void begin(ScreenStateListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // The receiver stays registered on the constructor's context until unregisterListener is
        // called.
        context.registerReceiver(receiver, filter);
    }

    public void unregisterListener() {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
    }
}
