/*
 * Abstract binding base for a refreshable pay list. It keeps three final view references, the
 * refresh header, the load-more list and the refresh layout, taken from the constructor arguments
 * after ViewDataBinding is set up with the component, root and field count.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentPayListBinding extends ViewDataBinding {

	public final com.scwang.smartrefresh.header.MaterialHeader header;

	public final com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView recyclerView;

	public final com.scwang.smartrefresh.layout.SmartRefreshLayout swipeLayout;

	public FragmentPayListBinding(Object bindableComponent, View root, int localFieldCount, com.scwang.smartrefresh.header.MaterialHeader header,
				      com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView recyclerView, com.scwang.smartrefresh.layout.SmartRefreshLayout swipeLayout) {
		super(bindableComponent, root, localFieldCount);
		this.header = header;
		this.recyclerView = recyclerView;
		// The views are stored exactly as passed; no lookup happens here.
		this.swipeLayout = swipeLayout;
	}
}
