package app.databinding2;

import androidx.databinding.ViewDataBinding;

import app.databinding.model.BindingModel;

public class FrameActivityBinding extends FrameContainerBinding  {

	public static final android.util.SparseIntArray viewIdMap;

	static {
		// With no id map, the container is the root view itself, read from index 0.
		viewIdMap = null;
	}

	/**
	 * d() at the end of the constructor sets this to 2.
	 */
	public long dirtyFlags = -1L;

	public FrameActivityBinding(o.k.d bindingComponent, android.view.View view) {
		// Only element 0 is read. The lookup sits inside super(...) because nothing else needs the
		// array.
		super(bindingComponent, view, 1, (android.widget.FrameLayout) ViewDataBinding.a(bindingComponent, view, 1, viewIdMap)[0]);
		this.container.setTag(null);
		view.setTag(androidx.databinding.library.R.id.dataBinding, this);
		d();
	}

	// Runs the bindings: only clears the dirty flags.
	@Override
	public void a() {
		synchronized(this) {
			this.dirtyFlags = 0L;
		}
	}

	// Whether bindings are still waiting to run.
	@Override
	public boolean a_6() {
		synchronized(this) {
			// Same lock as the writes, since long writes are not guaranteed atomic.
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	// Marks everything dirty and asks for a rebind.
	public void d() {
		synchronized(this) {
			dirtyFlags = 2L;
		}
		c();
	}

	// Accepts variable 6; the value is only type-checked.
	@Override
	public boolean a(int i, Object obj) {
		boolean z = false;
		if (6 == i) {
			// A value that is not a BindingModel throws ClassCastException, while null passes.
			BindingModel model = (BindingModel) obj;
			z = true;
		}
		return z;
	}
}
