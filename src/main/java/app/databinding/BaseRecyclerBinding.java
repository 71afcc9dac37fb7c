/*
 * Keeps one RefreshLoadMoreRecyclerView from a subclass constructor, after handing the binding
 * component, root view and local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;

/**
 * holds one RefreshLoadMoreRecyclerView, set once by the constructor and never reassigned
 */
public abstract class BaseRecyclerBinding extends ViewDataBinding {
  public final RefreshLoadMoreRecyclerView recyclerView;

  public BaseRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RefreshLoadMoreRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Stored exactly as passed; nothing here checks it, so a null argument stays null.
    this.recyclerView = recyclerView;
  }
}
