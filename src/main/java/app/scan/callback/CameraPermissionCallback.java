package app.scan.callback;

import cn.com.peltario.R;

import com.telrolio.glcxw.ui.qr.CaptureActivity;

import app.util2.SpanUtil;

import dialog.button.d;

import java.util.List;

import o.b.a.r_2;

public class CameraPermissionCallback implements e.p.a.b {
    public final CaptureActivity activity;

    public CameraPermissionCallback(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(List<String> permissions, boolean all) {
        if (all) {
            activity.cameraGranted = true;
            CaptureActivity.startScan(activity);
        }
    }

    @Override
    public void a(List<String> permissions, boolean never) {
        if (!never) {
            d dialog = new d(activity, d.a_4.a());
            dialog.a(null, "");
            dialog.a(null, "将无法为您提供扫码功能", null);
            dialog.c(null, SpanUtil.Companion.colorText("", activity.getResources().getColor(R.color.blue_3A75F3)), null);
            dialog.a(r_2.i.b(2), null);
            dialog.a(false);
            dialog.show();
        }
    }
}
