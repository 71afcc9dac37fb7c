/*
 * Connects the recharge layout. Six view ids map to slots 1–6 of a 7-slot array filled by
 * ViewDataBinding.mapBindings, and those slots go to the RechargeBinding constructor in its
 * argument order. Slot 0 becomes llRoot. Construction sets dirty bit 0x2 and requests a rebind,
 * and executeBindings clears the mask without updating any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.peltario.R;

import com.telrolio.glcxw.base.views.ClearEditText;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

public class RechargeBindingImpl extends RechargeBinding {

    /**
     * Starts at -1 so hasPendingBindings is true before initBinding runs.
     */
    public long dirtyBits = -1;
    public final LinearLayout llRoot;
    public static final SparseIntArray sViewsWithIds;

    static {
        // For example, R.id.tv_bucket maps to slot 1, which is passed as the fourth superclass
        // argument.
        SparseIntArray viewIds = new SparseIntArray();
        viewIds.put(R.id.tv_bucket, 1);
        viewIds.put(R.id.tv_cash, 2);
        viewIds.put(R.id.recycler_view, 3);
        viewIds.put(R.id.ll_input, 4);
        viewIds.put(R.id.et_cash, 5);
        viewIds.put(R.id.tv_confirm, 6);
        sViewsWithIds = viewIds;
    }

    public RechargeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 slots: the root at 0 plus the six mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private RechargeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order here is 5, 4, 3, 1, 2, 6, matching the superclass parameters. Each cast
        // must match the view type in the layout.
        super(bindingComponent, root, 1, (ClearEditText) bindings[5]
                , (LinearLayout) bindings[4]
                , (RecyclerView) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
        );
        // Slot 0 comes from the root's binding tag, not from the id table, so the tag is cleared
        // after use.
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Requests the first rebind only after every field is set.
        initBinding();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyBits != 0) {
                return true;
            }
        }
        return false;
    }

    public void initBinding() {
        synchronized (this) {
            // Overwrites the mask with 0x2, then asks the base class to schedule executeBindings.
            dirtyBits = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts only id 3. A null value returns true; a value of another type throws
        // ClassCastException.
        if (3 == variableId) {
            // the model is only type-checked, not kept
            BindingModel model = (BindingModel) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Resets the mask so hasPendingBindings turns false; no view is touched.
            dirtyBits = 0;
        }
    }
}
