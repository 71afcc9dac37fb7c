/*
 * Binds a layout with a refreshable list above a bottom bar that holds an amount and a pay label.
 * The constructor maps the views in one pass, passes them to the base class, keeps the root
 * layout, tags the root view with this binding and calls invalidateAll, so a rebind is pending
 * from the start. executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import app.databinding.model.BindingModel;
import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;
import androidx.databinding.DataBindingComponent;

public class PayBarRecyclerBinding extends ListItemBaseBinding {

  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.ll_bottom, 2);
        sViewsWithIds.put(R.id.tv_amount, 3);
        sViewsWithIds.put(R.id.tv_pay, 4);
}

    /**
     * Starts at -1, with all bits set, and the constructor resets it to 2. Any nonzero value makes
     * hasPendingBindings return true.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout rootLayout;

    public PayBarRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    // Receives the views found by a single view-mapping pass.
    private PayBarRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order: slot 2 (ll_bottom), then 1 (the list),
        // then 3 and 4 for the two text views.
        super(bindingComponent, root, 1, (LinearLayout) bindings[2], (RefreshLoadMoreRecyclerView) bindings[1], (TextView) bindings[3], (TextView) bindings[4]);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Stores this binding on the root under the library's dataBinding id, so the binding can
        // be found again from the view.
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
