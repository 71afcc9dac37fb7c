/*
 * Links a pull-to-refresh list layout to the FragmentOrderListBinding fields. mapBindings fills a
 * four-slot array from the static id table, and the constructor passes the header, recycler and
 * refresh views upward and keeps slot 0 as rootLayout. The dirty-flag word starts with every bit
 * set, invalidateAll narrows it to 0x2 and requests a rebind, and executeBindings clears it to
 * zero.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

public class SwipeRecyclerBindingImpl extends FragmentOrderListBinding  {

    /**
     * swipe_layout, header and recycler_view take indexes 1 to 3; index 0 is the root.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipe_layout, 1);
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }
    // views
    public final android.widget.LinearLayout rootLayout;

    public SwipeRecyclerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots cover the root plus the three listed ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private SwipeRecyclerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's order is header (index 2), recycler (3), refresh layout (1), so array order
        // and parameter order differ.
        super(bindingComponent, root, 1
            , (com.scwang.smartrefresh.header.MaterialHeader) bindings[2]
            , (com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView) bindings[3]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The tag lets the library look up this binding from the root view.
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
        // Only id 3 is accepted; a value that is not a BindingModel throws ClassCastException,
        // while null passes the cast.
        if (3 == variableId) {
            // the value is only type-checked, not kept
            BindingModel model = (BindingModel) variable;
        }
        else {
            // Every other id returns false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void executeBindings() {
        // With no bound expressions, clearing the flags is all a rebind does.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
