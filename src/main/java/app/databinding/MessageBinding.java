/*
 * Binds a message list screen with a SmartRefreshLayout, a MaterialHeader and a
 * RefreshLoadMoreRecyclerView. mapBindings fills a 4-slot array and three of the views go to
 * RefreshListBinding. The constructor keeps the slot-0 root, clears its tag, tags the root view
 * with this binding and marks everything dirty. executeBindings only resets dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.databinding.DataBindingComponent;

public class MessageBinding extends RefreshListBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slots 1 to 3 are found by id. Slot 0 is not listed and comes from the root's tag.
        viewIdMap.put(R.id.message_swipe_layout, 1);
        viewIdMap.put(R.id.header, 2);
        viewIdMap.put(R.id.message_recycler_view, 3);
    }

    public long dirtyFlags = -1L;

    public final LinearLayout rootLayout;

    public MessageBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, viewIdMap));
    }

    private MessageBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The arguments are in the superclass order header, list, refresh layout, which is slots
        // 2, 3 and 1, not 1, 2, 3.
        super(bindingComponent, view, 1, (MaterialHeader) bindings[2], (RefreshLoadMoreRecyclerView) bindings[3], (SmartRefreshLayout) bindings[1]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        // Storing the binding under the library's dataBinding key on the root view lets the
        // library find this binding again from that view.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Shares its lock with invalidateAll and executeBindings, so a reset done on another
        // thread is seen here.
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
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // For example, setVariable(3, null) returns true and stores nothing, while
            // setVariable(4, model) returns false.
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
