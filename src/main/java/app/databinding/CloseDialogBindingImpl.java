/*
 * Connects the close dialog layout. The one mapped id, tv_close, sits in slot 1 of a 2-slot array
 * built by ViewDataBinding.mapBindings, and the root LinearLayout takes slot 0. Construction sets
 * dirty bit 0x1 and requests a rebind; executeBindings only clears the mask, and setVariable
 * accepts anything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import androidx.databinding.DataBindingComponent;

public class CloseDialogBindingImpl extends CloseDialogBinding {

    public long dirtyBits = -1;
    public final LinearLayout layoutRoot;
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray viewIds = new SparseIntArray();
        viewIds.put(R.id.tv_close, 1);
        sViewsWithIds = viewIds;
    }

    public CloseDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root at 0 and tv_close at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private CloseDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count, followed by the one view slot.
        super(bindingComponent, root, 0, (TextView) bindings[1]
        );
        this.layoutRoot = (LinearLayout) bindings[0];
        // The root's binding tag is cleared after mapBindings has used it to fill slot 0.
        this.layoutRoot.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
            // This binding uses bit 0x1; any nonzero value still makes hasPendingBindings return
            // true.
            dirtyBits = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        // Routes a full invalidation through initBinding, so it resets the mask to 0x1 and
        // requests a rebind.
        initBinding();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id and ignores the value, so no variable is ever rejected.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyBits = 0;
        }
    }
}
