/*
 * Binds a layout made of a refresh container, with a material header, around a load-more list. The
 * constructor maps the three views in one pass, hands them to the base class, keeps the root
 * layout, tags the root with this binding and marks it dirty. The dirty flag then tracks whether
 * executeBindings has run since.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import app.databinding.model.BindingModel;
import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import androidx.databinding.DataBindingComponent;

public class SwipeHeaderRecyclerBinding extends RefreshListBaseBinding {

  public static final SparseIntArray sViewsWithIds;
  static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_layout, 1);
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    public long mDirtyFlags = -1L;
    public final LinearLayout rootLayout;

    public SwipeHeaderRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        // The 4 is the array length: slot 0 for the root layout plus slots 1 to 3 from
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    // Receives the views found by a single view-mapping pass.
    private SwipeHeaderRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes header, list, then refresh layout, so the slots go 2, 3, 1.
        super(bindingComponent, root, 1, (MaterialHeader) bindings[2], (RefreshLoadMoreRecyclerView) bindings[3], (SmartRefreshLayout) bindings[1]);

        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root layout's tag after the mapping pass has placed the layout in slot 0.
        this.rootLayout.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 3 returns true after a BindingModel cast; the cast throws for a wrong type but lets
        // null through. Any other id returns false.
        if (3 == variableId) {
            // Type check only; the model is not bound.
            BindingModel model = (BindingModel) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
