/*
 * Base for layouts with a pull-to-refresh list: a subclass passes the three views it has already
 * mapped from its layout, and each becomes a public final field. The binding component, root view
 * and local field count go straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * same fields and constructor order as BaseRefreshLayoutBinding: header, recycler view, refresh
 * layout, each set once
 */
public abstract class BaseRefreshHeaderBinding extends ViewDataBinding {
  public final MaterialHeader header;

  public final RefreshLoadMoreRecyclerView recyclerView;

  public final SmartRefreshLayout swipeLayout;

  public BaseRefreshHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialHeader header, RefreshLoadMoreRecyclerView recyclerView,
      SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.recyclerView = recyclerView;
    // The refreshLayout parameter is exposed under the name swipeLayout.
    this.swipeLayout = refreshLayout;
  }
}
