/*
 * Binds the charge status layout. One mapping pass finds the status image, two text views and the
 * back-to-scan button; these go to the base class, and the root layout is kept here. A dirty flag,
 * guarded by the object's lock, turns nonzero on invalidateAll and back to zero on
 * executeBindings, and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

public class ChargeStatusBinding extends ActionBaseBinding {

  /**
   * Gives each view id its slot in the bindings array. Slot 0 is the root layout, so the highest
   * slot, 4, needs an array of five.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_charg_status, 1);
        sViewsWithIds.put(R.id.tv_charge_status, 2);
        sViewsWithIds.put(R.id.tv_charg_des, 3);
        sViewsWithIds.put(R.id.btn_back_scan, 4);
}

    public long mDirtyFlags = -1L;
    public final LinearLayout rootLayout;

    public ChargeStatusBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    // Receives the views found by a single view-mapping pass.
    private ChargeStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not array order: slot 4 (the button)
        // comes first, then 1, 3 and 2.
        super(bindingComponent, root, 1,
          (Button) bindings[4],
          (ImageView) bindings[1],
          (TextView) bindings[3],
          (TextView) bindings[2]);

        this.rootLayout = (LinearLayout) bindings[0];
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
        // Id 3 is cast to BindingModel, so a value of another type throws ClassCastException while
        // null passes. Any other id returns false.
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
