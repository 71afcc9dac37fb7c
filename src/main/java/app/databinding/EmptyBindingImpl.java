/*
 * Concrete binding for a layout whose one mapped view is its root RelativeLayout. The public
 * constructor has ViewDataBinding.mapBindings collect a one-slot array. The private constructor
 * casts that slot, clears its tag, registers this binding on the root and marks everything dirty.
 * After that, only dirtyFlags links the methods: invalidateAll sets it to 2 and requests a rebind,
 * executeBindings resets it to 0, and hasPendingBindings reports whether it is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.databinding.model.BalanceDetailModel;

public class EmptyBindingImpl extends EmptyBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;

    static {
        // With no id map, mapBindings makes no id-based lookups, so the array holds only slot 0.
        viewIdMap = null;
    }

    // runtime
    public long dirtyFlags = -1;

    // views
    @NonNull
    public final RelativeLayout rootLayout;

    public EmptyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, viewIdMap));
    }

    private EmptyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        // initialize views
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        // Storing the binding under the dataBinding key lets the data binding library find this
        // object from its root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // dirtyFlags becomes 2, so hasPendingBindings returns true until executeBindings runs.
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
        // id leaves variableSet false, which tells the caller the variable does not belong to this
        // layout.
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
