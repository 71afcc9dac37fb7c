// Stand-in for the yanzhenjie zbar camera ScanCallback (served 1.0.0 is built on the old support library).
package com.yanzhenjie.zbar.camera;

public interface ScanCallback {
    void onScanResult(String result);
}
