/*
 * Scans a QR code with a camera preview and hands the decoded text to ParkingLotActivity. Setup
 * waits for the first window focus. Only then is the scan-line animator built from the crop view's
 * measured height and the camera permission requested. Once permission is granted the preview and
 * animation start, and a failed start shows a dialog that closes the screen. Each result stops
 * both, and an empty result offers a dialog that repeats the permission request to scan again; a
 * separate torch button opens its own Camera handle, which onDestroy releases.
 */
package cn.com.peltario.baseactivity.myguilin;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.util.LogUtils;

import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.zbar.camera.CameraPreview2;
import com.yanzhenjie.zbar.camera.ScanCallback;

import java.util.List;

/**
 * 二维码值获取页面
 */
public class ScanActivity extends AbActivity implements View.OnClickListener {


    /**
     * Looked up by the id bt_title_left; tapping it finishes the screen.
     */
    ImageButton im_bnt_left;
    TextView tv_title_name;

    private CameraPreview2 mPreviewView;
    private RelativeLayout mScanCropView;
    private ImageView mScanLine;
    /**
     * Built once in onWindowFocusChanged. stopScan and startScanWithPermission both need it
     * non-null, which holds because the preview only starts after it is built.
     */
    private ValueAnimator mScanAnimator;
    /**
     * Only set by openFlashLightOn and released and cleared in onDestroy; the scanning preview
     * never receives it.
     */
    Camera camera;
    private Camera.Parameters parameters;
    public static boolean kaiguan;
    TextView tv_open;
    ImageButton bt_title_left;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        // initViews must run before setListeners, which attaches click listeners to the views it
        // looks up.
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        tv_open = (TextView) findViewById(R.id.tv_open);
        im_bnt_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("二维码");
        mPreviewView = (CameraPreview2) findViewById(R.id.capture_preview);
        mScanCropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
        mScanLine = (ImageView) findViewById(R.id.capture_scan_line);
        // Decoded results arrive in resultCallback, which stops the scan before acting on the
        // text.
        mPreviewView.setScanCallback(resultCallback);

    }

    /**
     * Cancels the scan-line animation and stops the preview. The animator already exists here
     * because results only arrive after startScanWithPermission has run.
     */
    private void stopScan() {
        mScanAnimator.cancel();
        mPreviewView.stop();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (mScanAnimator == null) {
            // The null check limits this setup to the first focus gain, when the crop view has
            // been laid out and its measured height is usable. The line slides from 0 to the crop
            // height minus the 25 px allowed for the line. With a 600 px crop view it travels 0 to
            // 575 px in 3000 ms, then REVERSE with INFINITE repeats sends it back up and loops
            // until cancelled.
            int cropHeight = mScanCropView.getMeasuredHeight();
            int lineHeight = 25;
            mScanAnimator = ObjectAnimator.ofFloat(mScanLine, "translationY", 0, cropHeight - lineHeight).setDuration(3000);
            mScanAnimator.setInterpolator(new LinearInterpolator());
            mScanAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mScanAnimator.setRepeatMode(ValueAnimator.REVERSE);
            //下面是相机权限请求
            startScanUnKnowPermission();
        }
    }

    /**
     * Every result stops the preview and animation. An empty result offers a re-scan; any other
     * opens ParkingLotActivity with the raw scanned text as "toUrl".
     */
    private ScanCallback resultCallback = new ScanCallback() {
        @Override
        public void onScanResult(String result) {
            stopScan();
            if (result.isEmpty()) {
                showResult();
                return;
            }
            LogUtils.loa_d("tag", "onScanResult: " + result);
            Intent intent = new Intent(ScanActivity.this, ParkingLotActivity.class);
            intent.putExtra("toUrl",result);
            startActivity(intent);
        }
    };

    /**
     * 请求相机权限
     */
    private void startScanUnKnowPermission() {
        // Asks for CAMERA through AndPermission. A grant starts the preview; a denial shows the
        // library's default settings dialog and scanning does not start. The re-scan dialog calls
        // this too, so every new scan re-checks the permission.
        AndPermission.with(this)
                .permission(Manifest.permission.CAMERA)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        startScanWithPermission();
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        AndPermission.defaultSettingDialog(ScanActivity.this).show();
                    }
                })
                .start();
    }

    private void startScanWithPermission() {
        // start() reports whether the preview camera opened, and the animation only runs when it
        // did. On failure the dialog cannot be cancelled, so its OK button, which finishes the
        // activity, is the only way out.
        if (mPreviewView.start())
            mScanAnimator.start();
        else {
            new AlertDialog.Builder(this).setTitle(R.string.camera_failure)
                    .setMessage(R.string.camera_hint)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void setListeners() {
        // Only the torch text and the back button get listeners; onClick dispatches on the view
        // id.
        tv_open.setOnClickListener(this);
        im_bnt_left.setOnClickListener(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // camera is null unless the torch button was used, so this releases only the handle
        // openFlashLightOn opened.
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }


    /**
     * Opens camera 0, switches its flash to torch mode and starts its preview so the torch stays
     * lit. Any exception from opening or configuring the camera is printed and swallowed, leaving
     * the screen unchanged.
     */
    public void openFlashLightOn() {
        try {
            camera = Camera.open(0);
            Camera.Parameters mParameters = camera.getParameters();
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(mParameters);
            camera.startPreview();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.tv_open:
                openFlashLightOn();
                break;

            default:
                break;

        }
    }

    /**
     * Kept so showResult can tell whether a re-scan dialog is already on screen.
     */
    private Dialog dialog = null;

    private void showResult() {
        // Returns early while a dialog is showing, so repeated empty results never stack dialogs.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(ScanActivity.this, R.style.MyDialog);
        View view = getLayoutInflater().inflate(R.layout.activity_call_phone, null);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_content.setText("是否重新扫描");
        // Cancel only dismisses, leaving the preview and animation stopped.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Confirm re-runs the permission request, whose grant path restarts the preview and
        // animation.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScanUnKnowPermission();
                dialog.dismiss();
            }
        });
        // A touch outside the dialog dismisses it the same way as Cancel.
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported under the class's simple name, so onResume and onPause
        // pair up in MobclickAgent's page statistics.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
}
