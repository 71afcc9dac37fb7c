/*
 * Maps the inflated view into nine slots and tags that view with this binding. It then queues a
 * first pass. Afterwards, invalidateAll marks dirtyFlags and requests a rebind, and
 * executeBindings clears the flags, both under this object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for the charge status screen. It keeps the root and status layouts here and hands the
 * seven status views to FragmentChargeResultBinding.
 */
public class ChargeStatusBindingImpl extends FragmentChargeResultBinding  {

    /**
     * Lists ids for slots 2 to 8 only. Slots 0 and 1 have no entry here, yet the constructor still
     * reads both of them as LinearLayouts.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.iv_loading, 2);
        viewIdMap.put(R.id.tv_charge_status, 3);
        viewIdMap.put(R.id.tv_charge_tip, 4);
        viewIdMap.put(R.id.tv_charge_tip_1, 5);
        viewIdMap.put(R.id.tv_charge_tip_2, 6);
        viewIdMap.put(R.id.tv_amount, 7);
        viewIdMap.put(R.id.tv_pay_way, 8);
    }

    /**
     * Holds -1 until the constructor's invalidateAll sets it to 0x2. It returns to zero only in
     * executeBindings, and hasPendingBindings tests exactly that.
     */
    public long dirtyFlags = -1L;

    public final LinearLayout rootLayout;
    public final LinearLayout statusLayout;

    public ChargeStatusBindingImpl(DataBindingComponent o, View v) {
        // Nine slots: the root and status layouts plus the seven mapped views.
        this(o, v, ViewDataBinding.mapBindings(o, v, 9, null, viewIdMap));
    }

    // the views are looked up before the base class is built
    private ChargeStatusBindingImpl(DataBindingComponent o, View v, Object[] dataBinding) {
        // Casts follow FragmentChargeResultBinding's order, so tv_amount, slot 7, is second. A mismatch
        // throws ClassCastException.
        super(o, v, 1
            , (ImageView) dataBinding[2]
            , (TextView) dataBinding[7]
            , (TextView) dataBinding[3]
            , (TextView) dataBinding[4]
            , (TextView) dataBinding[5]
            , (TextView) dataBinding[6]
            , (TextView) dataBinding[8]
        );

        this.rootLayout = (LinearLayout) dataBinding[0];
        this.rootLayout.setTag(null);
        this.statusLayout = (LinearLayout) dataBinding[1];
        this.statusLayout.setTag(null);

        // Stores this binding on the given view under the library's dataBinding tag id, where
        // DataBindingUtil.getBinding looks for it.
        v.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        // Done after the lock is released; the rebind itself later runs executeBindings, which
        // takes the same lock.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 3 is recognised. A value of another type throws ClassCastException, null is
        // accepted, and any other id yields false.
        if (3 == variableId) {
            // the cast rejects values of another type
            BindingModel model = (BindingModel) variable;
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

}
