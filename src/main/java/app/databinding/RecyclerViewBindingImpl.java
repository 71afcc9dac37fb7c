/*
 * Binds a layout that is a single RefreshLoadMoreRecyclerView. With no id map, mapBindings returns
 * one slot holding the root, which becomes the inherited balanceDetailRv. Construction then tags
 * the view with this binding and queues a first rebind. invalidateAll, hasPendingBindings and
 * executeBindings share dirtyFlags under this object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

public class RecyclerViewBindingImpl extends RecyclerViewBinding  {

    /**
     * Null because no child view needs an id slot; mapBindings is asked for one slot, the root.
     */
    public static final SparseIntArray viewIdMap = null;

    public long dirtyFlags = -1L;

    public RecyclerViewBindingImpl(DataBindingComponent o, View v) {
        // The root is itself the RefreshLoadMoreRecyclerView, which RecyclerViewBinding stores in
        // balanceDetailRv. Any other root type throws ClassCastException.
        super(o, v, 1
            , (RefreshLoadMoreRecyclerView) ViewDataBinding.mapBindings(o, v, 1, null, viewIdMap)[0]
        );

        // Sets the recycler view's tag to null once the field holds it.
        this.balanceDetailRv.setTag(null);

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
        // Only id 3 is recognised. Null passes the cast; other ids return false.
        if (3 == variableId) {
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
            // Resets the flags, so hasPendingBindings returns false until invalidateAll runs
            // again.
            dirtyFlags = 0L;
        }
    }

}
