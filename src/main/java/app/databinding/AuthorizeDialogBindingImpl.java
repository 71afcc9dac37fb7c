/*
 * Links an inflated dialog root to its binding. mapBindings uses the static id table to put each
 * view into an array slot, and the constructor casts those slots into the parent's fields. A
 * single dirty-flag word tracks pending work: invalidateAll sets a bit and requests a rebind,
 * executeBindings clears the word, and hasPendingBindings reports whether any bit is still set.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import androidx.databinding.DataBindingComponent;

public class AuthorizeDialogBindingImpl extends AuthorizeDialogBinding  {

    /**
     * Maps each layout view id to its index in the bindings array; index 0 is not listed and the
     * constructor reads it as rootLayout.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_close, 1);
        sViewsWithIds.put(R.id.iv_app_photo, 2);
        sViewsWithIds.put(R.id.iv_choose, 3);
        sViewsWithIds.put(R.id.tv_1, 4);
        sViewsWithIds.put(R.id.tv_xy, 5);
        sViewsWithIds.put(R.id.tv_authorize, 6);
    }
    // views
    public final android.widget.LinearLayout rootLayout;

    public AuthorizeDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots cover index 0 plus the six ids in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private AuthorizeDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed, so this binding has nothing to listen to.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tagging the root with this binding lets the data binding library return this instance
        // for that view later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Field initializers have already set every flag bit; this narrows the word to 0x1, so
        // hasPendingBindings stays true until executeBindings runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Every variable id is reported as set, whatever the value, and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void executeBindings() {
        // Clearing the word is the whole rebind, because no expressions are bound.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
