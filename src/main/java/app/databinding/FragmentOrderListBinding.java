/*
 * Abstract binding base for a refreshable order list. It holds the refresh header, the load-more
 * list and the refresh layout as final fields, set once in the constructor after the component,
 * root and local-field count go to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentOrderListBinding extends ViewDataBinding {

	public final com.scwang.smartrefresh.header.MaterialHeader header;

	public final com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView recyclerView;

	public final com.scwang.smartrefresh.layout.SmartRefreshLayout swipeLayout;

	public FragmentOrderListBinding(Object bindableComponent, View root, int localFieldCount, com.scwang.smartrefresh.header.MaterialHeader header,
				      com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView recyclerView, com.scwang.smartrefresh.layout.SmartRefreshLayout swipeLayout) {
		// The superclass is set up first, then the three views are stored unchanged.
		super(bindableComponent, root, localFieldCount);
		this.header = header;
		this.recyclerView = recyclerView;
		this.swipeLayout = swipeLayout;
	}
}
