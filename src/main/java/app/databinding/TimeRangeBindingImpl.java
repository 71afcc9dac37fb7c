/*
 * Links a time range layout to the PhoneCodeBinding fields: two clearable text fields, a time row
 * container and two text views. mapBindings fills eight slots from the static id table. Slots 0 to
 * 2 are kept here as rootLayout, mboundView1 and mboundView2, and slots 3 to 7 go to the parent. A
 * dirty-flag word tracks pending rebinds: invalidateAll sets 0x2, executeBindings clears it, and
 * only variable id 3 is accepted.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

public class TimeRangeBindingImpl extends PhoneCodeBinding  {

    /**
     * Only indexes 3 to 7 have ids; 0, 1 and 2 are reached by position and kept in this class.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.et_start, 3);
        sViewsWithIds.put(R.id.et_end, 4);
        sViewsWithIds.put(R.id.rl_time, 5);
        sViewsWithIds.put(R.id.tv_time, 6);
        sViewsWithIds.put(R.id.tv_ok, 7);
    }
    // views
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.LinearLayout mboundView1;
    public final android.widget.LinearLayout mboundView2;

    public TimeRangeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots, indexes 0 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private TimeRangeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // To follow the parent's parameter order, et_end at index 4 is passed before et_start at
        // index 3, and tv_ok at index 7 before tv_time at index 6.
        super(bindingComponent, root, 1
            , (com.telrolio.glcxw.base.views.ClearEditText) bindings[4]
            , (com.telrolio.glcxw.base.views.ClearEditText) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // As with the root, each kept container's tag is cleared once the view has been captured.
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Tagging the root lets the library return this binding for that view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Moves the flags from all ones to 0x2, so hasPendingBindings is true until the first
        // executeBindings.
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
        // Id 3 returns true even for null; a value that is not a BindingModel throws
        // ClassCastException.
        if (3 == variableId) {
            // the value is only type-checked, not kept
            BindingModel model = (BindingModel) variable;
        }
        else {
            // Any other id returns false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void executeBindings() {
        // Resetting to zero ends the pending rebind, because no expressions are bound.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
