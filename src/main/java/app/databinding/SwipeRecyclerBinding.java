/*
 * Binds a pull-to-refresh list layout to a binding object. mapBindings fills a four-slot array
 * with the SmartRefreshLayout, its header and recycler_view in slots 1 to 3, and the root
 * LinearLayout in slot 0 is kept here. The superclass receives the header, the recycler view and
 * the refresh layout in that order. mDirtyFlags is the shared pending state: 2 after
 * invalidateAll, tested for non-zero by hasPendingBindings, and reset to 0 by executeBindings.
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

import app.databinding.model.BindingModel;

public class SwipeRecyclerBinding extends RefreshBaseBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 1 holds the refresh layout, slot 2 the header and slot 3 the list.
    sViewsWithIds.put(R.id.swipe_layout, 1);
    sViewsWithIds.put(R.id.header, 2);
    sViewsWithIds.put(R.id.recycler_view, 3);
  }

  public final LinearLayout rootLayout;

  public long mDirtyFlags = -1L;

  public SwipeRecyclerBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
    // Four slots: index 0 for the root and 1 to 3 from the table.
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 4, null, sViewsWithIds));
  }

  // receives the views mapped from the layout once
  private SwipeRecyclerBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
    // The arguments are ordered 2, 3, 1 to give the superclass header, recycler view, then refresh
    // layout, so a change in that constructor's order must be mirrored here.
    super(_bindingComponent, _root, 1, (MaterialHeader) bindings[2], (RefreshLoadMoreRecyclerView) bindings[3], (SmartRefreshLayout) bindings[1]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    _root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Called last, so requestRebind sees every field already set.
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
    // Only id 3 is claimed. Other ids return false, and a non-BindingModel value throws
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
    // Sets the flags to 0, so hasPendingBindings returns false until invalidateAll runs again.
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }

}
