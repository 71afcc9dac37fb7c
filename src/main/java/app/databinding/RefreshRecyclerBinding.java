/*
 * Binding for a layout whose one identified view is a load-more recycler view; the root, a
 * LinearLayout, reaches the base binding as listLayout. No data flows into the views, and
 * dirtyFlags only tracks whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.model.BindingModel;

import cn.com.peltario.R;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;

public class RefreshRecyclerBinding extends RecyclerLayoutBinding {

    /**
     * One entry: the recycler view takes slot 1, leaving slot 0 for the root.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.recycler_view, 1);
    }

    public long dirtyFlags = -1L;

    public RefreshRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }

    private RefreshRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (LinearLayout) bindings[0], (RefreshLoadMoreRecyclerView) bindings[1]);
        // No field of this class holds the root; its tag is cleared through the base's listLayout.
        this.listLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        markDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The starting -1 counts as pending too, so a new binding reports work before its
            // first pass.
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public void markDirty() {
        synchronized (this) {
            // 0x2 is the one bit this binding sets; executeBindings brings it back to zero.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // The variable is only type-checked; nothing is bound from it.
        if (3 == variableId) {
            BindingModel model = (BindingModel) variable;
            variableSet = true;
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
