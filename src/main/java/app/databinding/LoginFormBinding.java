/*
 * Holds the login form's views as public final fields, each set once in the constructor after
 * ViewDataBinding is initialised with the root view and local field count. Subclasses look up the
 * views and pass them in, in a parameter order that is alphabetical by the id-style names and
 * differs from the field order, so callers must match positions rather than field names.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Login form views, stored under names that differ from the parameters: etUser becomes
 * etUser and vBg becomes background.
 */
public abstract class LoginFormBinding extends ViewDataBinding {

	public final android.widget.Button btnLogin;

	public final com.telrolio.glcxw.base.views.RoundCheckBox checkBox;

	public final com.telrolio.glcxw.base.views.ClearEditText etUser;

	public final com.telrolio.glcxw.base.views.PasswordEditText etPwd;

	public final com.telrolio.glcxw.base.views.ClearEditText etCode;

	public final android.widget.ImageView phoneIcon;

	public final android.widget.ImageView wechatIcon;

	public final android.widget.ImageView codeImage;

	public final android.widget.LinearLayout agreementLayout;

	public final android.widget.TextView findPasswordText;

	public final android.widget.TextView registerText;

	public final android.widget.TextView agreementText;

	public final android.widget.TextView policyText;

	public final android.view.View background;

	/**
	 * Parameters of the same type, such as the four TextViews or the two ClearEditTexts, can be
	 * swapped without a compile error, so an out-of-order caller binds the wrong view silently.
	 */
	public LoginFormBinding(Object bindableComponent, View root, int localFieldCount, android.widget.Button btnLogin, com.zss.cardview.CardView cdView,
				   com.telrolio.glcxw.base.views.RoundCheckBox checkBox, com.telrolio.glcxw.base.views.ClearEditText etCode, com.telrolio.glcxw.base.views.PasswordEditText etPwd,
				   com.telrolio.glcxw.base.views.ClearEditText etUser, android.widget.ImageView ivCode, android.widget.ImageView ivPhone,
				   android.widget.ImageView ivWechat, android.widget.LinearLayout llAgreement, android.widget.TextView tvAgreement,
				   android.widget.TextView tvFindPwd, android.widget.TextView tvPolicy, android.widget.TextView tvRegister, android.view.View vBg) {
		// localFieldCount goes to the superclass unchanged; LoginActivityBinding passes 1.
		super(bindableComponent, root, localFieldCount);
		this.btnLogin = btnLogin;
		this.checkBox = checkBox;
		this.etUser = etUser;
		this.etPwd = etPwd;
		this.etCode = etCode;
		// From here parameters are stored under new names, for example ivPhone as phoneIcon and
		// ivCode as codeImage.
		this.phoneIcon = ivPhone;
		this.wechatIcon = ivWechat;
		this.codeImage = ivCode;
		this.agreementLayout = llAgreement;
		this.findPasswordText = tvFindPwd;
		this.registerText = tvRegister;
		this.agreementText = tvAgreement;
		this.policyText = tvPolicy;
		this.background = vBg;
	}
}
