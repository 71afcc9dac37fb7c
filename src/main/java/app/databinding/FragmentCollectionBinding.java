/*
 * Binds a layout with a refresh header, a load-more list and its refresh container. The public
 * constructor maps four views; the private one passes three of them to BaseRefreshLayoutBinding
 * and keeps the LinearLayout root. The dirty flags, read and written under synchronized(this), are
 * set to 2 by markAllDirty and cleared by executeBindings, which binds no view values.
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
public class FragmentCollectionBinding extends BaseRefreshLayoutBinding {

    // Maps view ids to array slots; slot 0, the root, is not listed.
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_layout, 1);
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    // views
    public final LinearLayout rootLayout;
    // Holds 0 by default until the constructor sets it to -1; markAllDirty then sets it to 2.
    public long dirtyFlags;

    public FragmentCollectionBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentCollectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,
                (MaterialHeader) bindings[2],
                (RefreshLoadMoreRecyclerView) bindings[3],
                (SmartRefreshLayout) bindings[1]);
        this.dirtyFlags = -1L;

        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Runs last, after every field and the root's binding tag are in place.
        this.markAllDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void markAllDirty() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object data) {
        // Starts true and drops to false for any id but 3; for id 3 the cast rejects a
        // non-BindingModel with ClassCastException.
        boolean variableSet = true;
        if (3 == variableId) {
            BindingModel model = (BindingModel) data;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

}
