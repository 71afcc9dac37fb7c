/*
 * Shows the preset charge amounts as single-choice check boxes whose selection state lives in
 * ChargingPileStatusFragment. Checking a box stores its position, parses the matching
 * amountOptions entry into chargeMoney, copies that value into the amount field and redraws the
 * list so the other boxes uncheck. Unchecking resets the index to -1 and the money to zero.
 */
package app.charging.ui;

import android.widget.CheckBox;

import cn.com.peltario.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.glcxw.ui.charging_pile.ChargingPileStatusFragment;

import app.databinding.BasePayDenominationBinding;

import java.math.BigDecimal;
import java.util.List;

public class ChargingPriceAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public final ChargingPileStatusFragment statusFragment;

    public ChargingPriceAdapter(ChargingPileStatusFragment statusFragment, int layoutResId, List data) {
        super(layoutResId, data);
        this.statusFragment = statusFragment;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Items must be strings, otherwise this cast throws.
        String amount = (String) o;
        CheckBox cbPrice = baseViewHolder.getView(R.id.cbx_price);
        cbPrice.setText(amount + "");
        // The old listener is removed before setChecked. Otherwise restoring the state of a
        // recycled view would fire the previous bind's handler and overwrite the fragment's
        // selection.
        cbPrice.setOnCheckedChangeListener(null);
        if (statusFragment.selectedAmountIndex == baseViewHolder.getAdapterPosition()) {
            cbPrice.setChecked(true);
        } else {
            cbPrice.setChecked(false);
        }

        ((CheckBox) baseViewHolder.getView(R.id.cbx_price)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                statusFragment.selectedAmountIndex = baseViewHolder.getAdapterPosition();
                // The amount is read from amountOptions by index, not from the bound string, so
                // the two lists must stay in the same order. For example, if index 2 holds "50",
                // chargeMoney becomes 50.0 and the field shows "50.0". A non-numeric option makes
                // BigDecimal throw NumberFormatException.
                statusFragment.chargeMoney = new BigDecimal(statusFragment.amountOptions[statusFragment.selectedAmountIndex]).doubleValue();
                ((BasePayDenominationBinding) statusFragment.mBinding).chargeMoneyEdit.setText("" + statusFragment.chargeMoney);
                // The full redraw runs convert again for every row, which unchecks the box that
                // was selected before.
                statusFragment.amountAdapter.notifyDataSetChanged();
            } else {
                statusFragment.selectedAmountIndex = -1;
                statusFragment.chargeMoney = 0d;
            }
        });
    }
}
