/*
 * Holds a phone input, a code input, two TextViews and a LinearLayout, each a final field assigned
 * once from the constructor arguments after super(...) returns.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PhoneCodeBinding extends ViewDataBinding {

	public final com.telrolio.glcxw.base.views.ClearEditText phoneInput;

	public final com.telrolio.glcxw.base.views.ClearEditText codeInput;

	public final android.widget.LinearLayout actionLayout;

	public final android.widget.TextView phoneLabel;

	public final android.widget.TextView codeLabel;

	/**
	 * etCode comes before etPhone in the parameter list, so callers pass the code input first.
	 * actionLayout takes llGetcode.
	 */
	public PhoneCodeBinding(Object bindableComponent, View root, int localFieldCount, com.telrolio.glcxw.base.views.ClearEditText etCode,
				   com.telrolio.glcxw.base.views.ClearEditText etPhone, android.widget.LinearLayout llGetcode, android.widget.TextView tvCode,
				   android.widget.TextView tvPhone) {
		super(bindableComponent, root, localFieldCount);
		// Fields are written in a different order from the parameters, so each line must pair its
		// field with the right argument; phoneInput gets the second input.
		this.phoneInput = etPhone;
		this.codeInput = etCode;
		this.actionLayout = llGetcode;
		this.phoneLabel = tvPhone;
		this.codeLabel = tvCode;
	}
}
