package app.databinding;

import androidx.databinding.ViewDataBinding;

import app.databinding.model.BindingModel;

public class FrameActivityBinding extends FrameContainerBinding  {

	public static final android.util.SparseIntArray viewIdMap;

	static {
		// With no id map, the container is the root view itself, read from index 0.
		viewIdMap = null;
	}

	/**
	 * invalidateAll() at the end of the constructor sets this to 2.
	 */
	public long dirtyFlags = -1L;

	public FrameActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view) {
		// Only element 0 is read. The lookup sits inside super(...) because nothing else needs the
		// array.
		super(bindingComponent, view, 1, (android.widget.FrameLayout) ViewDataBinding.mapBindings(bindingComponent, view, 1, null, viewIdMap)[0]);
		this.container.setTag(null);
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

	// Accepts variable 6; the value is only type-checked.
	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = false;
		if (6 == variableId) {
			// A value that is not a BindingModel throws ClassCastException, while null passes.
			BindingModel model = (BindingModel) variable;
			variableSet = true;
		}
		return variableSet;
	}
}
