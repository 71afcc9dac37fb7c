/*
 * Binds a layout with a payment button, a refresh header and layout, and two lists. The public
 * constructor gets a thirteen-slot array from ViewDataBinding.mapBindings. The private constructor
 * casts slots 1 to 12 into the parent constructor's parameters and keeps slot 0 as rootLayout.
 * invalidateAll marks the binding dirty and requests a rebind, executeBindings clears the mark,
 * and setVariable recognises only variable id 9.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.databinding.model.BalanceDetailModel;
import androidx.databinding.DataBindingComponent;

public class OrderPaymentBinding extends RefreshButtonBinding {

    /**
     * View ids fill slots 1 to 12. Slot 0 is left for the root view, which mapBindings finds by
     * tag.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    public long mDirtyFlags = -1L;
    static {
        viewIndexMap.put(R.id.rv_awaiting, 1);
        viewIndexMap.put(R.id.tv_awaiting_label, 2);
        viewIndexMap.put(R.id.tv_awaiting_values, 3);
        viewIndexMap.put(R.id.btn_payment, 4);
        viewIndexMap.put(R.id.swipe_layout, 5);
        viewIndexMap.put(R.id.header, 6);
        viewIndexMap.put(R.id.layout_tank_money, 7);
        viewIndexMap.put(R.id.iv_icon, 8);
        viewIndexMap.put(R.id.tv_order_details_account, 9);
        viewIndexMap.put(R.id.tv_order_details_electricity, 10);
        viewIndexMap.put(R.id.tv_order_details_date_electricity, 11);
        viewIndexMap.put(R.id.rv_order_list, 12);
    }
    public final RelativeLayout rootLayout;

    public OrderPaymentBinding(DataBindingComponent bindingComponent, View root) {
        // 13 covers slots 0 to 12. rv_order_list at 12 is the highest slot, so the length must
        // stay one above it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, viewIndexMap));
    }

    // The views are looked up once and then handed out from the same array.
    private OrderPaymentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. For example, slot 4,
        // btn_payment, is passed first, and slot 1 is passed fifth.
        super(bindingComponent, root, 1
                , (Button) bindings[4]
                , (MaterialHeader) bindings[6]
                , (ImageView) bindings[8]
                , (LinearLayout) bindings[7]
                , (RelativeLayout) bindings[1]
                , (RefreshLoadMoreRecyclerView) bindings[12]
                , (SmartRefreshLayout) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[9]
                , (TextView) bindings[11]
                , (TextView) bindings[10]
                );
        // The layout's outer view must be a RelativeLayout, or this cast throws
        // ClassCastException.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The rebind requested here runs executeBindings later. Until then, hasPendingBindings
        // returns true.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Returns false for every id except 9. For id 9, null is accepted and a value of any
            // other type throws ClassCastException.
            if (9 == variableId) {
            // the value is only type-checked, not kept
            BalanceDetailModel account = (BalanceDetailModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view is written. The only effect is that hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }

}
