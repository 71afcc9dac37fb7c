/*
 * Keeps ten views of an identity form as final fields, each assigned once from a constructor
 * argument after the ViewDataBinding superclass is built; IdentityActivityBinding supplies them by
 * casting entries of its mapped bindings array.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class IdentityFormBinding extends ViewDataBinding {

	public final com.telrolio.glcxw.base.views.ClearEditText idNoInput;

	public final com.telrolio.glcxw.base.views.ClearEditText nameInput;

	public final android.widget.ImageView backImage;

	public final android.widget.ImageView frontImage;

	public final android.widget.LinearLayout picLayout;

	/**
	 * This is not the root View given to super; it is filled from the separate RelativeLayout
	 * argument root_activity_identity.
	 */
	public final android.widget.RelativeLayout contentLayout;

	public final android.widget.TextView confirmText;

	public final android.widget.TextView idTypeLabel;

	public final android.widget.TextView nameLabel;

	public final android.widget.ImageView authView;

	/**
	 * Parameters are positional and repeat types (two ClearEditTexts, three ImageViews, three
	 * TextViews), so a swapped pair still compiles. nameInput takes etName, not etIdNo.
	 */
	public IdentityFormBinding(Object bindableComponent, View root, int localFieldCount, com.telrolio.glcxw.base.views.ClearEditText etIdNo,
				      com.telrolio.glcxw.base.views.ClearEditText etName, android.widget.ImageView ivBack, android.widget.ImageView ivFont,
				      android.widget.LinearLayout llPic, android.widget.RelativeLayout root_activity_identity, android.widget.TextView tvConfirm,
				      android.widget.TextView tvIdType, android.widget.TextView tvName, android.widget.ImageView vAuth) {
		// Must run first, so the fields below are written only after the superclass holds root and
		// localFieldCount.
		super(bindableComponent, root, localFieldCount);
		this.nameInput = etName;
		this.idNoInput = etIdNo;
		// frontImage takes ivFont.
		this.frontImage = ivFont;
		this.backImage = ivBack;
		this.picLayout = llPic;
		this.contentLayout = root_activity_identity;
		this.nameLabel = tvName;
		this.idTypeLabel = tvIdType;
		this.confirmText = tvConfirm;
		// authView is typed ImageView, so the v_auth view the subclass passes in must be cast to
		// ImageView to match.
		this.authView = vAuth;
	}
}
