package app.databinding;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import app.databinding.model.BindingModel;

public class IdentityActivityBinding extends IdentityFormBinding  {

	public static final android.util.SparseIntArray viewIdMap;

	static {
		viewIdMap = new android.util.SparseIntArray();

		// Values run from 3 to 11. For example, iv_font is 9, and bindings[9] feeds ivFont.
		// Indices 0 to 2 have no entry.
		viewIdMap.put(R.id.tv_name, 3);

		viewIdMap.put(R.id.v_auth, 4);

		viewIdMap.put(R.id.et_name, 5);

		viewIdMap.put(R.id.tv_id_type, 6);

		viewIdMap.put(R.id.et_id_no, 7);

		viewIdMap.put(R.id.ll_pic, 8);

		viewIdMap.put(R.id.iv_font, 9);

		viewIdMap.put(R.id.iv_back, 10);

		viewIdMap.put(R.id.tv_confirm, 11);
	}

	public final android.widget.LinearLayout llContent;

	public final android.widget.LinearLayout llFooter;

	/**
	 * invalidateAll() at the end of the constructor sets this to 2.
	 */
	public long dirtyFlags = -1L;

	public IdentityActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view) {
		// 12 covers indices 0 to 11, one more than the highest value in viewIdMap.
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, null, viewIdMap));
	}

	// The views are looked up before the superclass is built, so they arrive as an array.
	private IdentityActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view, Object[] bindings) {
		// bindings[2] is the RelativeLayout passed as root_activity_identity and stored as
		// contentLayout.
		super(bindingComponent, view, 1, (com.telrolio.glcxw.base.views.ClearEditText) bindings[7], (com.telrolio.glcxw.base.views.ClearEditText) bindings[5], (android.widget.ImageView) bindings[10], (android.widget.ImageView) bindings[9], (android.widget.LinearLayout) bindings[8], (android.widget.RelativeLayout) bindings[2], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[3], (android.widget.ImageView) bindings[4]);
		this.llContent = (android.widget.LinearLayout) bindings[0];
		this.llContent.setTag(null);
		this.llFooter = (android.widget.LinearLayout) bindings[1];
		this.llFooter.setTag(null);
		// contentLayout is assigned by super, so its tag can only be cleared after super(...)
		// returns.
		this.contentLayout.setTag(null);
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
