package app.databinding;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import app.databinding.model.BindingModel;

public class PayBinding extends BaseButtonListBinding  {

	public static final android.util.SparseIntArray viewIdMap;

	static {
		// Each value must match the index the constructor casts: btn_fix_pay is 3, and bindings[3]
		// is cast to Button. Index 0, the root, has no entry.
		viewIdMap = new android.util.SparseIntArray();

		viewIdMap.put(R.id.top_view, 1);

		viewIdMap.put(R.id.recycler_view_pay, 2);

		viewIdMap.put(R.id.btn_fix_pay, 3);
	}
	
	public final android.widget.RelativeLayout root;

	/**
	 * invalidateAll() at the end of the constructor sets this to 2.
	 */
	public long dirtyFlags = -1L;

	public PayBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view) {
		// 4 covers indices 0 to 3, one more than the highest value in viewIdMap.
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, viewIdMap));
	}

	// The views are looked up before the superclass is built, so they arrive as an array.
	private PayBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view, Object[] bindings) {
		super(bindingComponent, view, 1, (android.widget.Button) bindings[3], (androidx.recyclerview.widget.RecyclerView) bindings[2], (android.view.View) bindings[1]);
		this.root = (android.widget.RelativeLayout) bindings[0];
		// Only the plain tag is cleared. The binding below is stored under its own key, so the two
		// do not collide.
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
			// Read under the same lock as the writes in executeBindings and invalidateAll. Without it, a
			// long write is not guaranteed atomic.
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

	// Accepts variable 9; the value is only type-checked.
	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = false;
		if (9 == variableId) {
			// A value that is not a BindingModel throws ClassCastException here, while null
			// passes. Any other id returns false.
			BindingModel model = (BindingModel) variable;
			variableSet = true;
		}
		return variableSet;
	}
}
