/*
 * Inflates the charter-type layout and sends taps on its one-way, round-trip and cancel buttons to
 * a single caller listener. The sheet is shown as a title-less dialog pinned to the screen bottom.
 * The listener tells the buttons apart by view id and closes the sheet with dialogDismiss, which
 * affects only the dialog shown last.
 */
package cn.com.peltario.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import cn.com.peltario.R;

/** The bottom sheet that asks one-way (bt_single) or round trip (bt_and_back); cancel closes it. */
public class MyBusDialog {
    private Dialog dialog;

    public void showBusDialog(Context context, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bus_charter_type, null);
        view.findViewById(R.id.bt_single).setOnClickListener(listener);
        view.findViewById(R.id.bt_and_back).setOnClickListener(listener);
        view.findViewById(R.id.cancel).setOnClickListener(listener);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window w = dialog.getWindow();
        // Gravity is set only when the dialog has a window.
        if (w != null) w.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    public void dialogDismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
