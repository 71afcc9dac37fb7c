/*
 * Builds a non-cancelable dialog but does not show it; the caller shows and dismisses it. Its
 * content is a centred vertical column with a spinner and, if given, a text line below.
 */
package cn.com.peltario.commutils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A small modal "loading" dialog with a spinner and an optional message. */
public class LoadingDialog {
    public static Dialog createLoadingDialog(Context context, String msg) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 16 dp converted to pixels by the screen density; for example, density 2.0 gives 32 px of
        // padding on every side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        // A null or empty message adds no text view, so the dialog holds only the spinner.
        if (!TextUtils.isEmpty(msg)) {
            TextView tv = new TextView(context);
            tv.setText(msg);
            layout.addView(tv);
        }
        Dialog dialog = new Dialog(context);
        // The back key and outside taps cannot close it; only the caller's dismiss does.
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        return dialog;
    }
}
