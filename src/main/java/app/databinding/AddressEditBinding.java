/*
 * Ties an inflated address-entry layout to a binding object. The public constructor has
 * ViewDataBinding.mapBindings gather the layout's views into a two-slot array, and the private
 * constructor hands slot 1 to the superclass as its ClearEditText and keeps slot 0 as the root
 * LinearLayout. The mDirtyFlags field is the shared state: construction ends at 2 through
 * invalidateAll, hasPendingBindings reports any non-zero value, and executeBindings sets it back
 * to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import com.telrolio.glcxw.base.views.ClearEditText;

import app.databinding.model.BindingModel;

public class AddressEditBinding extends BaseClearEditBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 1 of the mapped array receives et_address, so the index must stay below the array size
    // of 2 passed to mapBindings.
    sViewsWithIds.put(R.id.et_address, 1);
  }

  public final LinearLayout rootLayout;

  /**
   * Starts with all bits set, but the constructor's invalidateAll replaces this with 2 before the
   * object is returned.
   */
  public long mDirtyFlags = -1L;

  public AddressEditBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 2, null, sViewsWithIds));
  }

  // receives the views mapped from the layout once
  private AddressEditBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
    super(_bindingComponent, _root, 1, (ClearEditText) bindings[1]);
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the root view's tag once the view has been mapped and stored.
    this.rootLayout.setTag(null);
    // Registers this object on the root view under the data-binding tag id, so the binding can
    // later be looked up from the view itself.
    _root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variableValue) {
    boolean variableSet = true;
    // Only id 3 is accepted; any other id returns false, and a value of another type throws
    // ClassCastException.
    if (3 == variableId) {
      // the value is only type-checked; nothing in this layout reads it
      BindingModel model = (BindingModel) variableValue;
    }else  {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flags makes hasPendingBindings return false until the next invalidateAll.
      mDirtyFlags = 0L;
    }
  }

}
