/*
 * Handles, for ChargingDetailFragment, the reply to a request that returns a list of CheckNumModel
 * orders, and closes the loading dialog in onFinish. A null or empty list goes to
 * handleNoSupplementOrder. One order shows a SupplementOrderDialog whose listener opens the order
 * details page from onStop. Several orders show a non-cancelable dialog asking the user to pay the
 * unpaid charging orders before starting to charge. That dialog's positive button goes through
 * SupplementOrderDialogAction to startSupplementOrder, which opens the supplement order page.
 */
package app.charging.ui;

import android.os.Bundle;

import cn.com.peltario.R;

import com.telrolio.glcxw.base.dialogs.LoadingDialog;
import com.telrolio.glcxw.base.respmodels.CheckNumModel;
import com.telrolio.glcxw.dialog.SupplementOrderDialog;
import com.telrolio.glcxw.ui.charging_pile.ChargePileSupplementOrderFragment;
import com.telrolio.glcxw.ui.charging_pile.ChargingDetailFragment;
import com.telrolio.glcxw.ui.charging_pile.ChargingPileOrderDetailsFragment;

import app.net.subscriber.JavaSubscriber;

import app.callback.LifecycleCallback;

import app.ui.support.CollectionUtils;

import app.util.SpanUtil;

import app.util.TopActivityHolder;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import models.JavaBaseBean;


import retrofit2.Response;

import kotlin.Unit;

public class SupplementOrderCallback extends JavaSubscriber<List<CheckNumModel>, Response<JavaBaseBean<List<CheckNumModel>>>> {
    public final LoadingDialog loadingDialog;
    public final ChargingDetailFragment detailFragment;

    public SupplementOrderCallback(ChargingDetailFragment fragment, LoadingDialog loadingDialog) {
        this.detailFragment = fragment;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onFinish() {
        // The loading dialog given to the constructor is closed only here.
        loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(JavaBaseBean<List<CheckNumModel>> resultModel) {
        // A null list and an empty list get the same handling.
        if (resultModel.getData() == null) {
            ChargingDetailFragment.handleNoSupplementOrder(detailFragment);
        } else if (resultModel.getData().size() == 0) {
            ChargingDetailFragment.handleNoSupplementOrder(detailFragment);
        } else if (resultModel.getData().size() == 1) {
            CheckNumModel checkNum = resultModel.getData().get(0);
            // A single null entry is ignored: no dialog is shown and handleNoSupplementOrder is
            // not called.
            if (checkNum == null) {
                return;
            }
            // The dialog shows the amount through CollectionUtils.formatMoney, while onStop passes
            // the raw double on as order_amount.
            new SupplementOrderDialog()
                    .setStationName(checkNum.getPileChargingStationName())
                    .setOrderMoney(new StringBuilder("").append(CollectionUtils.formatMoney(checkNum.getSupplementedAmount())).toString())
                    .setListener(new LifecycleCallback() {
                        @Override
                        public void onStart() {
                        }

                        // The details page opens from the listener's onStop, not from a button of
                        // this callback, and onStart does nothing. The anonymous listener captures
                        // checkNum, so the bundle always describes the order the dialog was shown
                        // for.
                        @Override
                        public void onStop() {
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", checkNum.getOrderNo());
                            bundle.putString("orderRepairNo", checkNum.getOrderRepairNo());
                            bundle.putDouble("order_amount", checkNum.getSupplementedAmount());
                            bundle.putInt("businessType", 2);
                            bundle.putBoolean("is_refund", true);
                            bundle.putString("order_title", "");
                            ChargingPileOrderDetailsFragment fragment = new ChargingPileOrderDetailsFragment();
                            fragment.setArguments(bundle);
                            detailFragment.startFragment(fragment);
                        }
                    })
                    .show(detailFragment.getChildFragmentManager(), "SupplementOrderDialog");
        } else { // alert dialog multiple orders
            // The fragment's context is used for the dialog and for both button colours, so this
            // branch expects the fragment to still be attached.
            MaterialDialog dialog = new MaterialDialog(detailFragment.getContext(), MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
            dialog.title(null, "");
            dialog.message(null, "您有多笔未支付的充电订单，请完成支付后再启动充电。", null);
            dialog.negativeButton(null, SpanUtil.INSTANCE.colorText("", androidx.core.content.ContextCompat.getColor(detailFragment.getContext(), R.color.color_646464)), null);
            dialog.positiveButton(null, SpanUtil.INSTANCE.colorText("", androidx.core.content.ContextCompat.getColor(detailFragment.getContext(), R.color.blue_3A75F3)), SupplementOrderDialogAction.instance);
            dialog.cornerRadius(Float.valueOf(2f), null);
            // Non-cancelable means back press and outside taps do not close the dialog, so the
            // user must use its buttons.
            dialog.cancelable(false);
            dialog.show();
        }
    }

    /**
     * Static so that the SupplementOrderDialogAction singleton can call it without an instance.
     * The page opens on top of the topmost fragment, which must be a SupportFragment for the cast
     * to succeed.
     */
    public static Unit startSupplementOrder(MaterialDialog buttonDialog) {
        ChargePileSupplementOrderFragment.Launcher.start(
                (SupportFragment) TopActivityHolder.INSTANCE.getTopActivity().getTopFragment(), null
        );
        return null;
    }

    @Override
    public void showMessage(String msg) {
    }
}
