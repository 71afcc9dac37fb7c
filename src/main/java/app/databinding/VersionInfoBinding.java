/*
 * Binds a layout with three text views: the version, a detail line and a check action. The
 * constructor maps them in one pass, passes them to the base class, keeps the root layout and tags
 * the root with this binding. invalidateAll, hasPendingBindings and executeBindings share a dirty
 * flag under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

public class VersionInfoBinding extends ThreeTextBaseBinding {

  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_version, 1);
        sViewsWithIds.put(R.id.tv_detail, 2);
        sViewsWithIds.put(R.id.tv_check, 3);
}

    public long mDirtyFlags = -1L;
    public final LinearLayout rootLayout;

    public VersionInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    // Receives the views found by a single view-mapping pass.
    private VersionInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the text views in reverse slot order: 3 (tv_check), 2
        // (tv_detail), then 1 (tv_version).
        super(bindingComponent, root, 1, (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction onward, because invalidateAll leaves the flag at 2,
            // until executeBindings sets it to 0.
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
        // Only id 3 is accepted. Its value must be a BindingModel or null, or the cast throws
        // ClassCastException.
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
