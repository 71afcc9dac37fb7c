/*
 * Binds a layout whose root NestedScrollView holds a single RefreshLoadMoreRecyclerView.
 * mapBindings returns two slots: the scroll view at index 0 and the recycler view at index 1 via
 * R.id.recycler_view, which is handed to the FragmentCpDeviceBinding constructor. The
 * constructor's invalidateAll sets dirtyFlags to 2 under the instance lock and requests a rebind.
 * executeBindings clears it to 0 without changing any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

public class NestedRecyclerBinding extends FragmentCpDeviceBinding {

    public static final SparseIntArray viewIdMap;

    public long dirtyFlags;
    public final NestedScrollView scrollView;

    public NestedRecyclerBinding(DataBindingComponent component, View view) {
        // Two slots: the root at 0 and R.id.recycler_view at 1, one more than the largest
        // viewIdMap index.
        this(component, view, ViewDataBinding.mapBindings(component, view, 2, null, viewIdMap));
    }

    private NestedRecyclerBinding(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 1, (RefreshLoadMoreRecyclerView) objects[1]);
        this.dirtyFlags = -1L;
        this.scrollView = (NestedScrollView) objects[0];
        // The scroll view has no viewIdMap entry and is found by its layout tag, which is cleared
        // here after mapping.
        this.scrollView.setTag(null);
        // Registered on the root before invalidateAll, so the binding is complete when requestRebind() runs.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    /**
     * @return true if the binding has pending updates requiring plan to be executed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Only id 3 is claimed; any other id returns false, marking it as not belonging to this
        // binding.
        if (3 == variableId) {
            // only type-checked, nothing is bound from it
            BindingModel model = (BindingModel) value;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.recycler_view, 1);
    }
}
