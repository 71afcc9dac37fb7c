/*
 * Wraps an alert dialog whose positive button runs the subclass's confirm. setDialog shows a
 * title, a message, a positive button and a negative button that only closes. setOrderFinishDialog
 * shows a message with one caller-labelled button and cannot be closed by back or outside taps.
 * setOrderCancelDialog builds a cancel-order message from a penalty amount and passes it to
 * setDialog.
 */
package cn.com.peltario.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A confirm dialog: setDialog asks with OK/cancel, setOrderFinishDialog tells with one button; OK calls confirm(). */
public abstract class MyDialog {
    private final Context context;
    /**
     * Holds the last dialog shown, so dismiss can close it.
     */
    private AlertDialog dialog;

    public MyDialog(Context context) {
        this.context = context;
    }

    public abstract void confirm();

    public void setDialog(String title, String content) {
        dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        confirm();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void setOrderFinishDialog(String content, String buttonText) {
        dialog = new AlertDialog.Builder(context).setMessage(content).setCancelable(false)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        confirm();
                    }
                })
                .show();
    }

    /** Asks before cancelling an order that costs the given penalty. */
    public void setOrderCancelDialog(String penaltyMoney) {
        // The penalty string is inserted exactly as given, with no formatting, between the fixed
        // parts of the message.
        setDialog("取消订单", "取消该订单需支付违约金" + penaltyMoney + "元，确定取消吗？");
    }

    /**
     * Does nothing if no dialog has been shown yet.
     */
    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
