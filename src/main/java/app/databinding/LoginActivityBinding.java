/*
 * Binds the login layout: mapBindings fills 16 view slots, placing views by resource id through
 * viewIdMap, and the constructor passes them to LoginFormBinding in that class's parameter order,
 * keeping slot 0 as the scroll root. One long of dirty flags, guarded by the instance lock, is set
 * by invalidateAll, cleared by executeBindings and read by hasPendingBindings.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import app.databinding.model.BindingModel;

public class LoginActivityBinding extends LoginFormBinding  {

	public static final android.util.SparseIntArray viewIdMap;

	static {
		// Each value is an array slot; they run from 2 to 15, so slots 0 and 1 are not placed
		// through this map.
		viewIdMap = new android.util.SparseIntArray();

		viewIdMap.put(R.id.v_bg, 2);

		viewIdMap.put(R.id.cd_view, 3);

		viewIdMap.put(R.id.et_user, 4);

		viewIdMap.put(R.id.et_code, 5);

		viewIdMap.put(R.id.iv_code, 6);

		viewIdMap.put(R.id.et_pwd, 7);

		viewIdMap.put(R.id.btn_login, 8);

		viewIdMap.put(R.id.tv_register, 9);

		viewIdMap.put(R.id.tv_find_pwd, 10);

		viewIdMap.put(R.id.iv_phone, 11);

		viewIdMap.put(R.id.iv_wechat, 12);

		viewIdMap.put(R.id.check_box, 13);

		viewIdMap.put(R.id.tv_agreement, 14);

		viewIdMap.put(R.id.tv_policy, 15);
	}

	public final androidx.core.widget.NestedScrollView scrollRoot;

	/**
	 * invalidateAll() at the end of the constructor sets this to 2.
	 */
	public long dirtyFlags = -1L;

	public LoginActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view) {
		// 16 sizes the array to hold slots 0 through 15.
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 16, null, viewIdMap));
	}

	// The views are looked up before the superclass is built, so they arrive as an array.
	private LoginActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view, Object[] bindings) {
		// The casts follow the superclass parameter order, not slot order: the first view passed
		// is slot 8 and the last is slot 2.
		super(bindingComponent, view, 1, (android.widget.Button) bindings[8], (com.zss.cardview.CardView) bindings[3], (com.telrolio.glcxw.base.views.RoundCheckBox) bindings[13], (com.telrolio.glcxw.base.views.ClearEditText) bindings[5], (com.telrolio.glcxw.base.views.PasswordEditText) bindings[7], (com.telrolio.glcxw.base.views.ClearEditText) bindings[4], (android.widget.ImageView) bindings[6], (android.widget.ImageView) bindings[11], (android.widget.ImageView) bindings[12], (android.widget.LinearLayout) bindings[1], (android.widget.TextView) bindings[14], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[15], (android.widget.TextView) bindings[9], (android.view.View) bindings[2]);
		this.agreementLayout.setTag(null);
		// Slot 0 is not passed to the superclass, so only this class holds the scroll root.
		this.scrollRoot = (androidx.core.widget.NestedScrollView) bindings[0];
		this.scrollRoot.setTag(null);
		view.setTag(androidx.databinding.library.R.id.dataBinding, this);
		// Called last, once every field is assigned, so the rebind it requests sees a complete
		// binding.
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
		// Any other id returns false; for id 3, null passes the cast but a value that is not a
		// BindingModel throws ClassCastException.
		if (3 == variableId) {
			BindingModel model = (BindingModel) variable;
			variableSet = true;
		}
		return variableSet;
	}
}
