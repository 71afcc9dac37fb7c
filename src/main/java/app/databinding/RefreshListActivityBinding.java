package app.databinding;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import app.databinding.model.BindingModel;

public class RefreshListActivityBinding extends FragmentPayListBinding  {

	public static final android.util.SparseIntArray viewIdMap;

	static {
		viewIdMap = new android.util.SparseIntArray();

		// swipe_layout is 1, header 2 and recycler_view 3. super gets bindings[2], [3], [1] in
		// that order to fit header, recyclerView, swipeLayout.
		viewIdMap.put(R.id.swipe_layout, 1);

		viewIdMap.put(R.id.header, 2);

		viewIdMap.put(R.id.recycler_view, 3);
	}

	public final android.widget.LinearLayout root;

	/**
	 * invalidateAll() at the end of the constructor sets this to 2.
	 */
	public long dirtyFlags = -1L;

	public RefreshListActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view) {
		// 4 covers indices 0 to 3. Index 0 is the root LinearLayout.
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, viewIdMap));
	}

	// The views are looked up before the superclass is built, so they arrive as an array.
	private RefreshListActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view, Object[] bindings) {
		super(bindingComponent, view, 1, (com.scwang.smartrefresh.header.MaterialHeader) bindings[2], (com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView) bindings[3], (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]);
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
