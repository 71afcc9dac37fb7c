/*
 * Concrete binding for a layout with a root RelativeLayout, a tab strip, a line view and a pager.
 * mapBindings fills a four-slot array: slot 0 is the tagged root and slots 1 to 3 come from the id
 * map. The private constructor passes slots 1 to 3 to the superclass and keeps the root.
 * dirtyFlags is the only runtime state: invalidateAll sets it to 2 and requests a rebind,
 * executeBindings resets it to 0, and hasPendingBindings tests it for nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import cn.com.peltario.R;

import com.google.android.material.tabs.TabLayout;

import app.databinding.model.BalanceDetailModel;

public class TabPagerBindingImpl extends TabPagerBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;

    static {
        // These slot numbers must match the casts in the private constructor. For example,
        // line_view at slot 2 is passed as the plain View argument.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.balance_tab, 1);
        viewIdMap.put(R.id.line_view, 2);
        viewIdMap.put(R.id.balance_viewpage, 3);
    }

    // runtime
    public long dirtyFlags = -1;

    // views
    @NonNull
    public final RelativeLayout rootLayout;

    public TabPagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array length, covering slots 0 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    private TabPagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow TabPagerBinding's order (tab, pager, line), so slot 3 is passed before
        // slot 2.
        super(bindingComponent, root, 1
                , (TabLayout) bindings[1]
                , (ViewPager) bindings[3]
                , (View) bindings[2]);
        // initialize views
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Leaves a pending rebind, so hasPendingBindings returns true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 9 is accepted, and its value is cast to BalanceDetailModel. Any other
        // id returns false.
        if (9 == variableId) {
            BalanceDetailModel model = (BalanceDetailModel) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

}
