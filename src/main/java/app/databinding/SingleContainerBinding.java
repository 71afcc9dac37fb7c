/*
 * Binds a layout whose one mapped view is its LinearLayout root. With a null id map, mapBindings
 * yields a single slot, and that slot goes to ContainerBinding. The constructor then sets the
 * inherited rootLayout's tag to null, tags the view with this binding, and calls invalidateAll to
 * queue a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

public class SingleContainerBinding extends ContainerBinding  {

    /**
     * Null because no child needs an id slot; only slot 0 is filled.
     */
    public static final SparseIntArray viewIdMap = null;

    public long dirtyFlags = -1L;

    public SingleContainerBinding(DataBindingComponent o, View v) {
        super(o, v, 1
            , (LinearLayout) ViewDataBinding.mapBindings(o, v, 1, null, viewIdMap)[0]
        );

        // rootLayout is inherited from ContainerBinding, so it is already assigned once the super
        // call returns.
        this.rootLayout.setTag(null);

        v.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts id 8, not the 3 used by several sibling bindings. Null passes the cast and
        // returns true.
        if (8 == variableId) {
            // the cast rejects values of another type
            BindingModel model = (BindingModel) variable;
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
