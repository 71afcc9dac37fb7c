/*
 * Base binding that keeps a single Button as submitButton, set once in the constructor after the
 * ViewDataBinding superclass is built.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SubmitBaseBinding extends ViewDataBinding {

	public final android.widget.Button submitButton;

	/**
	 * submitButton is assigned from the first argument, the Button.
	 */
	public SubmitBaseBinding(Object bindableComponent, View root, int localFieldCount, android.widget.Button loginButton, android.widget.ImageView phoneCodeButton,
				    android.view.View phoneCodeContent, android.widget.TextView phoneCodeImage, android.view.View submitButton) {
		super(bindableComponent, root, localFieldCount);
		// The field is typed Button, so of the arguments only the Button fits it.
		this.submitButton = loginButton;
	}
}
