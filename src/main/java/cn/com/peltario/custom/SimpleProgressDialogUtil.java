/*
 * Keeps at most one progress dialog in a static field; show first dismisses any earlier one, then
 * opens an indeterminate dialog that cannot be cancelled.
 */
package cn.com.peltario.custom;

import android.app.ProgressDialog;
import android.content.Context;

/** One shared "please wait" dialog. */
public class SimpleProgressDialogUtil {
    private static ProgressDialog dialog;

    public static void show(Context context, String message) {
        dismiss();
        dialog = ProgressDialog.show(context, null, message, true, false);
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }
}
