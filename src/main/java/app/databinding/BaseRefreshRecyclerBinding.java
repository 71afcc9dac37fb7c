/*
 * Base for layouts with a refreshable list that keeps only the list and its refresh container. It
 * takes the same three-view argument order as BaseRefreshHeaderBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * only rvSearchList and swipeLayout are stored; the header argument is accepted but not
 * reachable through this class
 */
public abstract class BaseRefreshRecyclerBinding extends ViewDataBinding {
  public final RefreshLoadMoreRecyclerView rvSearchList;

  public final SmartRefreshLayout swipeLayout;

  /**
   * SearchListBinding calls this with header from slot 2, rv_search_list from slot 3 and
   * swipe_layout from slot 1.
   */
  public BaseRefreshRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialHeader header, RefreshLoadMoreRecyclerView recyclerView,
      SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    // The recyclerView parameter is exposed under the name rvSearchList.
    this.rvSearchList = recyclerView;
    this.swipeLayout = refreshLayout;
  }
}
