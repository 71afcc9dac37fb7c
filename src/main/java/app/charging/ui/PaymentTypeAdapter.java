/*
 * Renders the payment-method rows for ChargingPileStatusFragment. Each row's icon is chosen by
 * adapter position, not by the bound item, so the data order must match these positions. Position
 * 0 also shows the fragment's ownerAmount formatted by CollectionUtils.formatMoney. The check mark
 * follows the fragment's selectedPayType index.
 */
package app.charging.ui;

import android.widget.ImageView;
import android.widget.TextView;

import cn.com.peltario.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.glcxw.base.respmodels.PayTypeBean;
import com.telrolio.glcxw.ui.charging_pile.ChargingPileStatusFragment;

import app.ui.support.CollectionUtils;

import java.util.List;

public class PaymentTypeAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public final ChargingPileStatusFragment statusFragment;

    public PaymentTypeAdapter(ChargingPileStatusFragment statusFragment, int layoutResId, List data) {
        super(layoutResId, data);
        this.statusFragment = statusFragment;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        PayTypeBean.TypeArrayBean payType = (PayTypeBean.TypeArrayBean) o;
        ImageView ivPaymentType = baseViewHolder.getView(R.id.iv_payment_type);
        TextView tvPaymentType = baseViewHolder.getView(R.id.tv_payment_type);
        TextView tvPaymentTypeMoney = baseViewHolder.getView(R.id.tv_payment_type_money);
        ImageView ivPaymentCheck = baseViewHolder.getView(R.id.iv_payment_type_check);
        // Only the position 0 row writes the amount text.
        if (baseViewHolder.getAdapterPosition() == 0) {
            ivPaymentType.setImageResource(R.mipmap.cp_image_payyue);
            tvPaymentType.setText("");
            tvPaymentTypeMoney.setText(CollectionUtils.formatMoney(statusFragment.ownerAmount) + "");
        } else if (baseViewHolder.getAdapterPosition() == 1) {
            ivPaymentType.setImageResource(R.mipmap.cp_image_payzfb);
            tvPaymentType.setText("");
        } else {
            ivPaymentType.setImageResource(R.mipmap.cp_image_paywx);
            tvPaymentType.setText("");
        }
        // The selection is compared by position, so selectedPayType must hold an adapter position.
        // A value of -1 or any value out of range leaves every row unchecked.
        if (statusFragment.selectedPayType == baseViewHolder.getAdapterPosition()) {
            ivPaymentCheck.setImageResource(R.mipmap.icon_choose_checked);
        } else {
            ivPaymentCheck.setImageResource(R.mipmap.icon_choose_nor);
        }
    }
}
