/*
 * Keeps three of the views it receives (the header, the load-more recycler view and the refresh
 * layout) as public final fields, each assigned once after the ViewDataBinding constructor takes
 * the root view and local field count.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SearchRefreshBinding extends ViewDataBinding {

	public final com.scwang.smartrefresh.header.MaterialHeader header;

	public final com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView recyclerView;

	public final com.scwang.smartrefresh.layout.SmartRefreshLayout swipeLayout;

	public SearchRefreshBinding(Object bindableComponent, View root, int localFieldCount, com.google.android.material.appbar.AppBarLayout appBarLayout,
				   com.telrolio.glcxw.base.views.ClearEditText etSearch, com.scwang.smartrefresh.header.MaterialHeader header,
				   com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView recyclerView, com.scwang.smartrefresh.layout.SmartRefreshLayout swipeLayout,
				   androidx.appcompat.widget.Toolbar toolBar, android.widget.TextView tvCenterTitle) {
		super(bindableComponent, root, localFieldCount);
		// Each field shares its parameter's name, so only the this qualifier tells the field apart
		// from the argument.
		this.header = header;
		this.recyclerView = recyclerView;
		this.swipeLayout = swipeLayout;
	}
}
