package app.databinding;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import app.databinding.model.BindingModel;

public class TicketActivityBinding extends TicketBaseBinding  {

	public static final android.util.SparseIntArray viewIdMap;

	static {
		viewIdMap = new android.util.SparseIntArray();

		// Values must match the constructor's casts: tv_check is 7, and bindings[7] is passed as
		// tvCheck. bindings[0], the root LinearLayout, has no entry.
		viewIdMap.put(R.id.tv_tip, 1);

		viewIdMap.put(R.id.tv_start_time, 2);

		viewIdMap.put(R.id.tv_seat_no, 3);

		viewIdMap.put(R.id.v_qr, 4);

		viewIdMap.put(R.id.tv_status, 5);

		viewIdMap.put(R.id.tv_ticket_no, 6);

		viewIdMap.put(R.id.tv_check, 7);

		viewIdMap.put(R.id.tv_take_num, 8);
	}

	/**
	 * invalidateAll() at the end of the constructor sets this to 2.
	 */
	public long dirtyFlags = -1L;

	public TicketActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view) {
		// 9 covers indices 0 to 8, one more than the highest value in viewIdMap.
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, null, viewIdMap));
	}

	// The views are looked up before the superclass is built, so they arrive as an array.
	private TicketActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view, Object[] bindings) {
		// Arguments follow TicketBaseBinding's parameter order, not index order: bindings[7], then
		// [3], then [2].
		super(bindingComponent, view, 1, (android.widget.LinearLayout) bindings[0], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[1], (android.widget.ImageView) bindings[4]);
		// root is the field super set from bindings[0].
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
