/*
 * Receives the reply to an operator query for a charge gun number and sends the user on to
 * InputCodeActivity. The reply's status is mapped to a status_type extra, and only status 2 also
 * passes along the gun number given at construction. The capture activity then starts the new
 * screen and finishes itself. Messages are shown as toasts, and the loading dialog closes in
 * onFinish.
 */
package app.scan.callback;

import android.content.Intent;

import com.telrolio.glcxw.base.dialogs.LoadingDialog;
import com.telrolio.glcxw.base.respmodels.QueryOperatorIdBean;
import com.telrolio.glcxw.ui.charging_pile.scan_code.InputCodeActivity;
import com.telrolio.glcxw.ui.qr.CaptureActivity;

import app.net.subscriber.EvcsSubscriber;

import app.util.ToastUtils;

import models.EvcsBaseBean;

import retrofit2.Response;

public class QueryOperatorCallback extends EvcsSubscriber<QueryOperatorIdBean, Response<EvcsBaseBean<QueryOperatorIdBean>>> {
    public final CaptureActivity activity;
    public final LoadingDialog loadingDialog;
    public final String chargeGunNum;

    public QueryOperatorCallback(CaptureActivity activity, LoadingDialog loadingDialog, String chargeGunNum) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.chargeGunNum = chargeGunNum;
    }

    @Override
    public void onFinish() {
        loadingDialog.dismiss();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.Companion.showToast(msg);
    }

    @Override
    public void onSuccess(EvcsBaseBean<QueryOperatorIdBean> model) {
        QueryOperatorIdBean data = model.getData();
        // If the reply has no data, nothing happens and the capture screen stays open.
        if (data != null) {
            int status = data.getStatus();
            Intent intent = new Intent(activity, InputCodeActivity.class);
            // The mapping is 0 to 5, 1 to 1, 2 to 4, 3 and 4 to 3, and 255 to 2. Any other status
            // still starts InputCodeActivity, but without a status_type extra.
            if (status == 0) {
                intent.putExtra("status_type", 5);
            } else if (status == 1) {
                intent.putExtra("status_type", 1);
            } else if (status == 2) {
                intent.putExtra("status_type", 4);
                intent.putExtra("charge_gun_num", chargeGunNum);
            } else if (status == 3 || status == 4) {
                intent.putExtra("status_type", 3);
            } else if (status == 255) {
                intent.putExtra("status_type", 2);
            }
            // finish runs right after startActivity, so pressing back from the new screen skips
            // the capture screen.
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
