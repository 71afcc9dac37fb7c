package app.scan.camera;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * The scanner's camera. The camera is a device: this stand-in opens none and delivers no frames,
 * so codes come from a picked image or are typed; it gives the viewfinder its frame.
 */
public class CameraManager {
    private final Context context;
    private Rect framingRect;
    private boolean open;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized void openDriver() {
        open = true;
    }

    public synchronized boolean isOpen() {
        return open;
    }

    public synchronized void closeDriver() {
        open = false;
    }

    /** The square in the screen's middle where a code is to be placed. */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int size = Math.min(dm.widthPixels, dm.heightPixels) * 5 / 8;
            int left = (dm.widthPixels - size) / 2;
            int top = (dm.heightPixels - size) / 3;
            framingRect = new Rect(left, top, left + size, top + size);
        }
        return framingRect;
    }

    public synchronized Rect getFramingRectInPreview() {
        return getFramingRect();
    }
}
