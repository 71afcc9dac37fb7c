/*
 * Binds a pull-to-refresh list layout onto BaseRefreshHeaderBinding. Three ids map the refresh
 * layout, header and list to slots 1 to 3, and mapBindings fills four slots, with slot 0 kept here
 * as the root LinearLayout. The constructor passes the three views on, tags the root with this
 * binding and marks it dirty. hasPendingBindings, markAllDirty and executeBindings then read and
 * clear one dirty-flag long under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.databinding.model.BindingModel;

@SuppressWarnings({"unused", "WeakerAccess"})
public class RefreshListAltBinding extends BaseRefreshHeaderBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_layout, 1);
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    // views
    public final LinearLayout rootLayout;
    public long dirtyFlags;

    public RefreshListAltBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are needed: 0 for the root plus the three mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private RefreshListAltBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order is 2, 3, 1: the MaterialHeader, the RefreshLoadMoreRecyclerView, then the
        // SmartRefreshLayout.
        super(bindingComponent, root, 1,
                (MaterialHeader) bindings[2],
                (RefreshLoadMoreRecyclerView) bindings[3],
                (SmartRefreshLayout) bindings[1]);
        this.dirtyFlags = -1L;

        rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared before the binding itself is stored on the root under the
        // data-binding key.
        rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.markAllDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    // It writes 2 while holding the lock, and only then calls requestRebind.
    public void markAllDirty() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object data) {
        boolean variableSet = true;
        // Accepts only variable id 3 and returns false for every other id.
        if (3 == variableId) {
            BindingModel model = (BindingModel) data;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        // Clearing to 0 is the only step here, so after this call hasPendingBindings returns
        // false.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

}
