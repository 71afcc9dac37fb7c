/*
 * Links the home screen layout to its binding. mapBindings fills an array using the static
 * id-to-slot table, and the constructor hands slots 2 to 8 to the parent fields while keeping
 * slots 0 and 1 as rootLayout and searchLayout. A dirty-flag word drives rebinding: invalidateAll
 * sets bit 0x2 and requests a rebind, executeBindings clears it, and hasPendingBindings tests for
 * any set bit. Only variable id 3 is accepted.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

public class HomeFragmentBindingImpl extends HomeFragmentBinding  {

    /**
     * Slots 0 and 1 are absent here; the constructor reads them as rootLayout and searchLayout.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_bg, 2);
        sViewsWithIds.put(R.id.et_search, 3);
        sViewsWithIds.put(R.id.swipe_layout, 4);
        sViewsWithIds.put(R.id.header, 5);
        sViewsWithIds.put(R.id.banner, 6);
        sViewsWithIds.put(R.id.tab_layout, 7);
        sViewsWithIds.put(R.id.v_pager, 8);
    }
    // views
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.LinearLayout searchLayout;

    public HomeFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots, indexes 0 through 8, match the highest index in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private HomeFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parent arguments follow the parent's parameter order, so banner at index 6 comes first
        // and the pager at index 8 comes last.
        super(bindingComponent, root, 1
            , (com.youth.banner.Banner) bindings[6]
            , (com.telrolio.glcxw.base.views.ClearEditText) bindings[3]
            , (com.scwang.smartrefresh.header.MaterialHeader) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[4]
            , (com.flyco.tablayout.CommonTabLayout) bindings[7]
            , (androidx.viewpager.widget.ViewPager) bindings[8]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchLayout = (android.widget.LinearLayout) bindings[1];
        this.searchLayout.setTag(null);
        // Tagging the root lets the data binding library find this binding again from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // This replaces the all-ones starting value with 0x2, so a rebind is still reported as
        // pending.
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
        // For id 3, a value that is not a BindingModel throws ClassCastException at the cast; null
        // passes the cast and the method still returns true.
        if (3 == variableId) {
            // the value is only type-checked, not kept
            BindingModel model = (BindingModel) variable;
        }
        else {
            // Any other id returns false, telling the caller this binding has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing every bit marks the bindings as current, so hasPendingBindings returns
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
