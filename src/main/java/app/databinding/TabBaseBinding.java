/*
 * Keeps the container layout, the tab RadioGroup, one RadioButton and a title TextView from a
 * longer argument list, each as a final field set once.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TabBaseBinding extends ViewDataBinding {

	public final android.widget.LinearLayout root;

	public final android.widget.RadioGroup tabGroup;

	public final android.widget.RadioButton rbTabQr;

	public final android.widget.TextView tvTabQr;

	/**
	 * root holds llContainer, not the FrameLayout passed as root_activity_main. Of the five tabs,
	 * only rbTab3 is stored, as rbTabQr.
	 */
	public TabBaseBinding(Object bindableComponent, View root, int localFieldCount, android.widget.LinearLayout llContainer, android.widget.FrameLayout root_activity_main,
				 android.widget.RadioGroup rgMain, android.widget.RadioButton rbTab1, android.widget.RadioButton rbTab2,
				 android.widget.RadioButton rbTab3, android.widget.RadioButton rbTab4, android.widget.RadioButton rbTab5, android.widget.TextView tvTitle) {
		// Runs before any field is set; the View root passed here is not the root field.
		super(bindableComponent, root, localFieldCount);
		this.root = llContainer;
		this.tabGroup = rgMain;
		this.rbTabQr = rbTab3;
		// tvTabQr holds tvTitle, the last argument, not a view taken from the tab buttons.
		this.tvTabQr = tvTitle;
	}
}
