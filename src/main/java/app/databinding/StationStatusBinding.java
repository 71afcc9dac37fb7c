/*
 * Binds the station status layout. One mapping pass collects the status layout, the status image
 * and three text views for the base class, and the root layout is kept here. invalidateAll sets a
 * dirty flag and requests a rebind, hasPendingBindings reports the flag, and executeBindings
 * clears it, each under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

public class StationStatusBinding extends StationHeaderBinding {

  /**
   * Slots 1 to 5 for the mapped views, plus slot 0 for the root, make the six passed to
   * mapBindings.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_status, 1);
        sViewsWithIds.put(R.id.image_status, 2);
        sViewsWithIds.put(R.id.tv_connector_num, 3);
        sViewsWithIds.put(R.id.tv_number, 4);
        sViewsWithIds.put(R.id.tv_station_name, 5);
}

    public long mDirtyFlags = -1L;
    public final LinearLayout rootLayout;

    public StationStatusBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    // Receives the views found by a single view-mapping pass.
    private StationStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the base constructor. Slot 2 (image) and slot 1 (layout)
        // come first, then slots 3, 4 and 5 go to its tvCount, tvStatus and tvType parameters.
        super(bindingComponent, root, 1, (ImageView) bindings[2], (RelativeLayout) bindings[1], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets the flag to 2 and requests a rebind, so hasPendingBindings returns true until
        // executeBindings runs.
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
