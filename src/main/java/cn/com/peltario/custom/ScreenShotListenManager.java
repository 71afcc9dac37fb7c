/*
 * Instances are created through newInstance. Between startListen and stopListen, a content
 * observer on external image media receives change URIs on the main thread. For each URI it looks
 * up the file path and calls the listener when the path contains "screenshot" in any letter case.
 */
package cn.com.peltario.custom;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/** Watches new images and reports those that look like screenshots (their path). */
public class ScreenShotListenManager {
    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }

    private final Context context;
    private OnScreenShotListener listener;
    private ContentObserver observer;

    private ScreenShotListenManager(Context context) {
        this.context = context;
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    public void startListen() {
        // The main-looper handler runs onChange, and so the query and the listener call, on the UI
        // thread.
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                check(uri);
            }
        };
        // Passing true also reports changes to descendant URIs, so single image rows are seen.
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void stopListen() {
        if (observer != null) context.getContentResolver().unregisterContentObserver(observer);
        observer = null;
    }

    private void check(Uri uri) {
        // A change without a URI, or one that arrives with no listener set, is ignored.
        if (uri == null || listener == null) return;
        // Any query or column error is swallowed and reports nothing; try-with-resources closes
        // the cursor either way.
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                String path = c.getString(0);
                // A path such as /Pictures/Screenshots/Screenshot_1.png matches after
                // lower-casing; /DCIM/Camera/IMG_1.jpg does not.
                if (path != null && path.toLowerCase().contains("screenshot")) listener.onShot(path);
            }
        } catch (Exception ignored) {
        }
    }
}
