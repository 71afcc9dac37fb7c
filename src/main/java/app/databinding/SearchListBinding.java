/*
 * Binds a search-result list layout to a binding object. mapBindings fills a four-slot array with
 * the SmartRefreshLayout, its header and the recycler view in slots 1 to 3, and the root
 * LinearLayout in slot 0 is kept here. The three views are passed to the superclass as header,
 * recycler view, then refresh layout. mDirtyFlags records pending work: invalidateAll sets 2,
 * hasPendingBindings tests for non-zero, and executeBindings clears it.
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

import app.presenter.callback.BasePresenter;

public class SearchListBinding extends BaseRefreshRecyclerBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The refresh layout takes slot 1 even though it is passed last to the superclass.
    sViewsWithIds.put(R.id.swipe_layout, 1);
    sViewsWithIds.put(R.id.header, 2);
    sViewsWithIds.put(R.id.rv_search_list, 3);
  }

  public final LinearLayout rootLayout;

  public long mDirtyFlags = -1L;

  public SearchListBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
    // Four slots: the root at 0 plus the three listed ids.
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 4, null, sViewsWithIds));
  }

  // receives the views mapped from the layout once
  private SearchListBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
    // The slots are passed out of numeric order (2, 3, 1), so header, recycler view and refresh
    // layout reach the superclass in the order it expects.
    super(_bindingComponent, _root, 1, (MaterialHeader) bindings[2], (RefreshLoadMoreRecyclerView) bindings[3], (SmartRefreshLayout) bindings[1]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    _root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Runs after rootLayout is assigned and the root is tagged, then marks the binding dirty with
    // 2.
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
    // Accepts only id 1 and expects a BasePresenter. Other ids return false, and a value of
    // another type throws ClassCastException.
    if (1 == variableId) {
      // the value is only type-checked; nothing in this layout reads it
      BasePresenter vm = (BasePresenter) variableValue;
    }else  {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void executeBindings() {
    // Clearing to 0 ends the pending state started by invalidateAll.
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }

}
