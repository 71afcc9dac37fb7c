/*
 * Works with CaptureActivity around photo album access. Method b, when its flag is true, opens the
 * system picker for any image type. Method a, when its flag is false, shows a non-cancelable
 * dialog saying the app cannot offer album selection. With the opposite flag values neither method
 * does anything.
 */
package app.scan.callback;

import android.content.Intent;

import cn.com.peltario.R;

import com.telrolio.glcxw.ui.qr.CaptureActivity;

import app.util.SpanUtil;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;


public class AlbumPermissionCallback implements e.p.a.b {
    public final CaptureActivity activity;

    public AlbumPermissionCallback(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(List<String> permissions, boolean all) {
        if (all) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            // Request code 10 comes back to the activity's onActivityResult along with the picked
            // image, so the activity must check for that same code.
            activity.startActivityForResult(intent, 10);
        }
    }

    @Override
    public void a(List<String> permissions, boolean never) {
        // When the flag is true no dialog appears.
        if (!never) {
            MaterialDialog dialog = new MaterialDialog(activity, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
            dialog.title(null, "");
            dialog.message(null, "将无法为您提供选择相册功能", null);
            dialog.positiveButton(null, SpanUtil.INSTANCE.colorText("", activity.getResources().getColor(R.color.blue_3A75F3)), null);
            dialog.cornerRadius(Float.valueOf(2f), null);
            dialog.cancelable(false);
            dialog.show();
        }
    }
}
