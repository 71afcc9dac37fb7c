/*
 * Base for screens built around a refresh layout. It exposes the refresh header, the recycler view
 * and the SmartRefreshLayout passed in by subclasses, and it looks up the title bar from the root
 * by id.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class BaseRefreshLayoutBinding extends ViewDataBinding {
  public final MaterialHeader header;
  // The included toolbar's root, which the screen reads its toolbar views from.
  public final View titleBar;

  public final RefreshLoadMoreRecyclerView recyclerView;

  public final SmartRefreshLayout swipeLayout;

  public BaseRefreshLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialHeader header, RefreshLoadMoreRecyclerView recyclerView,
      SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    // findViewById returns null when the layout has no title_bar view, so titleBar can be null.
    this.titleBar = _root.findViewById(cn.com.peltario.R.id.title_bar);
    this.header = header;
    this.recyclerView = recyclerView;
    // The refreshLayout parameter is exposed under the name swipeLayout.
    this.swipeLayout = refreshLayout;
  }
}
