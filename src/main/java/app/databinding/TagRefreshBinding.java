/*
 * Base binding that keeps a MaterialHeader, a RefreshLoadMoreRecyclerView, a SmartRefreshLayout
 * and a TagView as final fields, each set once from its same-named constructor argument.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Refresh header, list and swipe layout plus a TagView. Arguments are positional, with tagView
 * last.
 */
public abstract class TagRefreshBinding extends ViewDataBinding {

	public final com.scwang.smartrefresh.header.MaterialHeader header;

	public final com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView recyclerView;

	public final com.scwang.smartrefresh.layout.SmartRefreshLayout swipeLayout;

	public final com.cunoraz.tagview.TagView tagView;

	public TagRefreshBinding(Object bindableComponent, View root, int localFieldCount, com.scwang.smartrefresh.header.MaterialHeader header,
				    com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView recyclerView, com.scwang.smartrefresh.layout.SmartRefreshLayout swipeLayout,
				    com.cunoraz.tagview.TagView tagView) {
		// Must come first; the four fields are assigned only after the superclass holds root and
		// localFieldCount.
		super(bindableComponent, root, localFieldCount);
		this.header = header;
		this.recyclerView = recyclerView;
		this.swipeLayout = swipeLayout;
		this.tagView = tagView;
	}
}
