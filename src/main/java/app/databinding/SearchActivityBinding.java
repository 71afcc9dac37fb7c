/*
 * Binds the search screen layout onto BaseSearchBinding. Six ids map to slots 2 to 7, slot 1 is an
 * unmapped LinearLayout passed to the base, and slot 0 is the root LinearLayout kept here. The
 * constructor casts the slots in the base constructor's order, clears two tags, stores this
 * binding on the root and marks it dirty. A dirty-flag long under the object's lock links
 * hasPendingBindings, markAllDirty and executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import com.telrolio.glcxw.base.views.ClearEditText;
import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.databinding.model.BindingModel;

@SuppressWarnings({"unused", "WeakerAccess"})
public class SearchActivityBinding extends BaseSearchBinding {

    // Slots 0 and 1 have no id entry, yet both are cast to LinearLayout in the constructor.
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_search, 2);
        sViewsWithIds.put(R.id.swipe_layout, 3);
        sViewsWithIds.put(R.id.header, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.iv_clear, 6);
        sViewsWithIds.put(R.id.recycler_view_history, 7);
    }

    public final LinearLayout rootLayout;
    public long dirtyFlags;

    public SearchActivityBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots are needed because the highest mapped index is 7, plus slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private SearchActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order is 2, 4, 6, 1, 5, 7, 3. Slots 5 and 7 are the result list and the history
        // list, both RefreshLoadMoreRecyclerView, so swapping them compiles.
        super(bindingComponent, root, 1,

                (ClearEditText) bindings[2],
                (MaterialHeader) bindings[4],
                (ImageView) bindings[6],
                (LinearLayout) bindings[1],
                (RefreshLoadMoreRecyclerView) bindings[5],
                (RefreshLoadMoreRecyclerView) bindings[7],
                (SmartRefreshLayout) bindings[3]);
        this.dirtyFlags = -1L;

        // linearLayout is a field inherited from the base class, so it can only be read once super
        // has returned.
        this.linearLayout.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.markAllDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Uses long literals, but it is the same check as the sibling bindings: the result is
            // true while any flag bit is set.
            return this.dirtyFlags != 0L;
        }
    }

    public void markAllDirty() {
        synchronized (this) {
            this.dirtyFlags = 2L;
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
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

}
