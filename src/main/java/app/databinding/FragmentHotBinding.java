/*
 * Binds a layout whose root is itself a load-more RecyclerView. mapBindings fills a one-slot
 * array, slot 0 goes to BaseRecyclerBinding, and the root is tagged with this binding. A
 * dirty-flag long under synchronized(this) is set to 2 by invalidateAll and cleared by
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;

import app.databinding.model.BindingModel;

public class FragmentHotBinding extends BaseRecyclerBinding {
  /**
   * With no id map, mapBindings looks up no child views by id; only the root fills slot 0.
   */
  public static final SparseIntArray sViewsWithIds = null;

  public long mDirtyFlags = -1L;

  public FragmentHotBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
    // the recycler view is the layout's root, at index 0
    super(_bindingComponent, _root, 1, (RefreshLoadMoreRecyclerView) ViewDataBinding.mapBindings(_bindingComponent, _root, 1, null, sViewsWithIds)[0]);
    // recyclerView is the root view from slot 0.
    this.recyclerView.setTag(null);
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
      mDirtyFlags = 0L;
    }
  }

}
