/*
 * Binds a screen with a title, a status layout and a refreshable list. mapBindings fills a 4-slot
 * array, and the TextView, RelativeLayout and RefreshLoadMoreRecyclerView go to
 * RecyclerBaseBinding. The constructor keeps the slot-0 LinearLayout root and clears its tag.
 * dirtyFlags only records whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;

import androidx.databinding.DataBindingComponent;

public class RecyclerBinding extends RecyclerBaseBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slots 1 to 3 come from these ids. Slot 0 is left for the view found by its tag.
        viewIdMap.put(R.id.txt_title, 1);
        viewIdMap.put(R.id.layout_status, 2);
        viewIdMap.put(R.id.recycler_listview, 3);
    }

    public long dirtyFlags = -1L;

    public final LinearLayout rootLayout;

    public RecyclerBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, viewIdMap));
    }

    private RecyclerBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The order is RelativeLayout, list, TextView, which is slots 2, 3 and 1. Each cast must
        // match the type of the view behind that id.
        super(bindingComponent, view, 1, (RelativeLayout) bindings[2], (RefreshLoadMoreRecyclerView) bindings[3], (TextView) bindings[1]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // invalidateAll runs last, after every field and the root tag are set, so a rebind it
        // requests sees a fully built binding.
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
        // Replaces the initial all-bits value with 2, which still counts as pending.
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 3 expects a BindingModel. A null is accepted because the cast lets it through,
            // and the method returns true without requesting a rebind.
            case 3:
                // only type-checked; this layout binds nothing from it
                app.databinding.model.BindingModel model = (app.databinding.model.BindingModel) variable;
                break;
            default:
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
