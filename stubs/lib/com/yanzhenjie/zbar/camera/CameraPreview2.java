// Stand-in for the yanzhenjie zbar CameraPreview2 (a camera device): the preview starts (start() answers
// true; it shows nothing here); a code given with deliver() reaches the ScanCallback as a scan would.
package com.yanzhenjie.zbar.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraPreview2 extends FrameLayout {
    private ScanCallback callback;

    public CameraPreview2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanCallback(ScanCallback callback) {
        this.callback = callback;
    }

    public boolean start() {
        return true;
    }

    public void stop() {
    }

    /** Hands a code to the callback as the decoder would after a scan. */
    public void deliver(String result) {
        if (callback != null) callback.onScanResult(result);
    }
}
