package app.databinding;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import app.databinding.model.BindingModel;

public class FragmentCustomizedBinding extends SearchRefreshBinding  {

	public static final android.util.SparseIntArray viewIdMap;

	static {
		// Values must match the constructor's casts: et_search is 4, and bindings[4] is cast to
		// ClearEditText. Index 0, the root LinearLayout, has no entry.
		viewIdMap = new android.util.SparseIntArray();

		viewIdMap.put(R.id.app_bar_layout, 1);

		viewIdMap.put(R.id.tool_bar, 2);

		viewIdMap.put(R.id.tv_center_title, 3);

		viewIdMap.put(R.id.et_search, 4);

		viewIdMap.put(R.id.swipe_layout, 5);

		viewIdMap.put(R.id.header, 6);

		viewIdMap.put(R.id.recycler_view, 7);
	}

	public final android.widget.LinearLayout root;

	/**
	 * invalidateAll() at the end of the constructor sets this to 2.
	 */
	public long dirtyFlags = -1L;

	public FragmentCustomizedBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view) {
		// 8 covers indices 0 to 7, one more than the highest value in viewIdMap.
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, viewIdMap));
	}

	// The views are looked up before the superclass is built, so they arrive as an array.
	private FragmentCustomizedBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view, Object[] bindings) {
		super(bindingComponent, view, 1, (com.google.android.material.appbar.AppBarLayout) bindings[1], (com.telrolio.glcxw.base.views.ClearEditText) bindings[4], (com.scwang.smartrefresh.header.MaterialHeader) bindings[6], (com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView) bindings[7], (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[5], (androidx.appcompat.widget.Toolbar) bindings[2], (android.widget.TextView) bindings[3]);
		this.root = (android.widget.LinearLayout) bindings[0];
		// Only the plain tag is cleared. The keyed tag set below holds the binding.
		this.root.setTag(null);
		view.setTag(androidx.databinding.library.R.id.dataBinding, this);
		invalidateAll();
	}

	// Runs the bindings: only clears the dirty flags.
	@Override
	public void executeBindings() {
		synchronized(this) {
			this.dirtyFlags = 0L;
		}
	}

	// Whether bindings are still waiting to run.
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// Same lock as the writes, since long writes are not guaranteed atomic.
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	// Marks everything dirty and asks for a rebind.
	public void invalidateAll() {
		synchronized(this) {
			dirtyFlags = 2L;
		}
		requestRebind();
	}

	// Accepts variable 3; the value is only type-checked.
	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = false;
		if (3 == variableId) {
			// A value that is not a BindingModel throws ClassCastException, while null passes.
			BindingModel model = (BindingModel) variable;
			variableSet = true;
		}
		return variableSet;
	}
}
