package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;

public abstract class BaseThreeRecyclerBinding extends ViewDataBinding {
  public final RefreshLoadMoreRecyclerView recyclerOne;

  public final RefreshLoadMoreRecyclerView recyclerTwo;

  public final RefreshLoadMoreRecyclerView recyclerView;

  /**
   * all three parameters share one type, so a swapped order still compiles; each field keeps its
   * argument's position
   */
  public BaseThreeRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RefreshLoadMoreRecyclerView recyclerOne, RefreshLoadMoreRecyclerView recyclerTwo,
      RefreshLoadMoreRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerOne = recyclerOne;
    this.recyclerTwo = recyclerTwo;
    this.recyclerView = recyclerView;
  }
}
