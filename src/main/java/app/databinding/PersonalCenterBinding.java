/*
 * Binds a layout whose root is a SmartRefreshLayout holding an app bar, a toolbar, a header image
 * and rows of order-status entries. viewIndexMap gives view ids slots 4 to 39 of the forty-slot
 * array built by ViewDataBinding.mapBindings. The private constructor passes slot 0 and every slot
 * from 4 to 39 to the parent constructor, 37 views in all. It keeps slots 1 to 3 as row layouts,
 * then clears tags, registers the binding on root and calls invalidateAll. setVariable accepts
 * only variable id 3, and executeBindings only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import com.google.android.material.appbar.AppBarLayout;
import com.telrolio.glcxw.base.views.RoundImageView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

public class PersonalCenterBinding extends ProfileBinding {

    /**
     * Slots 0 to 3 are not listed here. They are the root and the three row layouts, which
     * mapBindings fills from view tags.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    public long mDirtyFlags = -1L;
    static {
        viewIndexMap.put(R.id.header, 4);
        viewIndexMap.put(R.id.rl_bg, 5);
        viewIndexMap.put(R.id.app_bar_layout, 6);
        viewIndexMap.put(R.id.tool_bar, 7);
        viewIndexMap.put(R.id.tv_title, 8);
        viewIndexMap.put(R.id.iv_setting, 9);
        viewIndexMap.put(R.id.ll_personal, 10);
        viewIndexMap.put(R.id.iv_head, 11);
        viewIndexMap.put(R.id.tv_name, 12);
        viewIndexMap.put(R.id.tv_open, 13);
        viewIndexMap.put(R.id.ll_balance, 14);
        viewIndexMap.put(R.id.tv_amount, 15);
        viewIndexMap.put(R.id.ll_bank, 16);
        viewIndexMap.put(R.id.ll_order, 17);
        viewIndexMap.put(R.id.rl_travel_outer, 18);
        viewIndexMap.put(R.id.rl_travel, 19);
        viewIndexMap.put(R.id.iv_wait_go, 20);
        viewIndexMap.put(R.id.tv_waiting_go, 21);
        viewIndexMap.put(R.id.rl_have_in_hand_outer, 22);
        viewIndexMap.put(R.id.rl_have_in_hand, 23);
        viewIndexMap.put(R.id.iv_have_in_hand, 24);
        viewIndexMap.put(R.id.tv_have_in_hand, 25);
        viewIndexMap.put(R.id.rl_pay_outer, 26);
        viewIndexMap.put(R.id.rl_pay, 27);
        viewIndexMap.put(R.id.iv_wait_pay, 28);
        viewIndexMap.put(R.id.tv_waiting_pay, 29);
        viewIndexMap.put(R.id.rl_review, 30);
        viewIndexMap.put(R.id.iv_wait_review, 31);
        viewIndexMap.put(R.id.rl_return_outer, 32);
        viewIndexMap.put(R.id.rl_return, 33);
        viewIndexMap.put(R.id.iv_wait_return, 34);
        viewIndexMap.put(R.id.tv_return, 35);
        viewIndexMap.put(R.id.tv_go, 36);
        viewIndexMap.put(R.id.tv_title_go, 37);
        viewIndexMap.put(R.id.ll_collection, 38);
        viewIndexMap.put(R.id.ll_invoice, 39);
    }
    public final LinearLayout rowLayout1;
    public final LinearLayout rowLayout2;
    public final LinearLayout rowLayout3;

    public PersonalCenterBinding(DataBindingComponent bindingComponent, View root) {
        // 40 is one past slot 39, ll_invoice, the highest slot in viewIndexMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 40, null, viewIndexMap));
    }

    // The views are looked up once and then handed out from the same array.
    private PersonalCenterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 goes up as the SmartRefreshLayout argument, so the layout's root must be one.
        // Every slot from 4 to 39 is passed up as well, and only slots 1 to 3 stay in this class.
        super(bindingComponent, root, 1
                , (AppBarLayout) bindings[6]
                , (MaterialHeader) bindings[4]
                , (ImageView) bindings[24]
                , (RoundImageView) bindings[11]
                , (ImageView) bindings[9]
                , (ImageView) bindings[20]
                , (ImageView) bindings[28]
                , (ImageView) bindings[34]
                , (ImageView) bindings[31]
                , (LinearLayout) bindings[14]
                , (LinearLayout) bindings[16]
                , (LinearLayout) bindings[38]
                , (LinearLayout) bindings[39]
                , (LinearLayout) bindings[17]
                , (LinearLayout) bindings[10]
                , (RelativeLayout) bindings[5]
                , (RelativeLayout) bindings[23]
                , (RelativeLayout) bindings[22]
                , (RelativeLayout) bindings[27]
                , (RelativeLayout) bindings[26]
                , (RelativeLayout) bindings[33]
                , (RelativeLayout) bindings[32]
                , (RelativeLayout) bindings[30]
                , (RelativeLayout) bindings[19]
                , (RelativeLayout) bindings[18]
                , (SmartRefreshLayout) bindings[0]
                , (Toolbar) bindings[7]
                , (TextView) bindings[15]
                , (TextView) bindings[36]
                , (TextView) bindings[25]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[35]
                , (TextView) bindings[8]
                , (TextView) bindings[37]
                , (TextView) bindings[21]
                , (TextView) bindings[29]
                );
        // Slots 1 to 3 each need a LinearLayout in the layout. If one is null, its setTag call
        // throws NullPointerException straight away.
        this.rowLayout1 = (LinearLayout) bindings[1];
        this.rowLayout1.setTag(null);
        this.rowLayout2 = (LinearLayout) bindings[2];
        this.rowLayout2.setTag(null);
        this.rowLayout3 = (LinearLayout) bindings[3];
        this.rowLayout3.setTag(null);
        // swipeLayout is inherited. It is only touched after the super call has returned.
        this.swipeLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // This comes last, after every field and tag is set, so the requested rebind never meets a
        // half-built binding.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // This overwrites the initial -1L; any nonzero value reads as pending.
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
            // Id 3 is the only accepted id. A value of another type throws ClassCastException,
            // while null is taken and true is returned.
            if (3 == variableId) {
            // the value is only type-checked, not kept
            BindingModel bindingModel = (BindingModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The views are left unchanged; only the answer from hasPendingBindings changes.
            mDirtyFlags = 0;
        }
    }

}
