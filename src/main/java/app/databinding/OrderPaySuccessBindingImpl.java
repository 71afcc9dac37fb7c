/*
 * Links the payment success layout to the SubmitBaseBinding fields. mapBindings uses the static
 * table to place each view in an array slot, and the constructor passes five of them up and keeps
 * slot 0 as rootLayout. invalidateAll sets dirty bit 0x2 and requests a rebind, and
 * executeBindings clears every bit, after which hasPendingBindings returns false. setVariable
 * accepts only variable id 9.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

public class OrderPaySuccessBindingImpl extends SubmitBaseBinding {

    /**
     * Indexes 1 through 5 are listed; index 0 is the root layout read in the constructor.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_view, 1);
        sViewsWithIds.put(R.id.view_line, 2);
        sViewsWithIds.put(R.id.iv_order_pay_success, 3);
        sViewsWithIds.put(R.id.tv_order_pay_success, 4);
        sViewsWithIds.put(R.id.btn_return, 5);
    }
    // views
    public final android.widget.RelativeLayout rootLayout;

    public OrderPaySuccessBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots hold index 0 plus the five mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private OrderPaySuccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, so the button at index 5 goes first
        // and the view at index 2 goes last.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tagging the root lets the library return this binding for that view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 9 returns true even for null; a value of another type throws ClassCastException at
        // the cast.
        if (9 == variableId) {
            // the value is only type-checked, not kept
            BindingModel model = (BindingModel) variable;
        }
        else {
            // Unknown ids return false so the caller can tell the variable was not taken.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void executeBindings() {
        // Resetting to zero marks the bindings as current, since nothing else needs refreshing.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
