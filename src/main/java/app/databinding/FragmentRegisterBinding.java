/*
 * Holds the views of a sign-in and registration form: account and phone inputs, password and
 * confirmation inputs, a country spinner, an agreement check box, a code-sending timer view and a
 * submit button. A subclass sets them once through the constructor. Each field is assigned
 * straight from the argument in its matching position. No view is looked up or null-checked here,
 * so whatever the subclass passes is what callers read.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.ClearEditText;
import com.telrolio.glcxw.base.views.PasswordEditText;
import com.telrolio.glcxw.base.views.RoundCheckBox;
import com.telrolio.glcxw.base.views.TimingTextView;

/**
 * Base for the login and registration form.
 */
public abstract class FragmentRegisterBinding extends ViewDataBinding {
  public final Button btnSubmit;

  public final RoundCheckBox cbAgree;

  public final ClearEditText etAccount;

  public final ClearEditText etPhone;

  public final PasswordEditText etPassword;

  public final PasswordEditText etPasswordConfirm;

  public final LinearLayout layoutAccount;

  public final LinearLayout layoutCode;

  public final AppCompatSpinner spinnerCountry;

  public final TextView tvForgot;

  public final TextView tvRegister;

  public final TimingTextView tvSendCode;

  public final TextView tvAgreement;

  public final View viewDivider;

  /**
   * Fifteen views are matched by position. llLoginParam sits between etPassword and llAccount, so
   * the order must be kept exactly.
   */
  public FragmentRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit, RoundCheckBox cbAgree, ClearEditText etAccount, ClearEditText etPhone,
      PasswordEditText etPassword, PasswordEditText pwdConfirm, LinearLayout llLoginParam,
      LinearLayout llAccount, LinearLayout llCode, AppCompatSpinner spinnerCountry, TextView tvLink,
      TextView tvSubLink, TimingTextView tvSendCode, TextView tvAgreement, View viewBottom) {
    // Passes the component, root and local field count through unchanged; the view arguments are
    // used only by the assignments below.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.cbAgree = cbAgree;
    this.etAccount = etAccount;
    this.etPhone = etPhone;
    this.etPassword = etPassword;
    // The confirmation input arrives as pwdConfirm. Swapping it with etPassword would still
    // compile, since both are PasswordEditText, but it would silently exchange the two boxes.
    this.etPasswordConfirm = pwdConfirm;
    // layoutAccount takes llAccount, the eighth view argument, not llLoginParam just before it.
    // Both are LinearLayout, so an argument shifted by one compiles without error.
    this.layoutAccount = llAccount;
    this.layoutCode = llCode;
    this.spinnerCountry = spinnerCountry;
    // tvForgot takes tvLink, and tvRegister below takes tvSubLink. The field names differ from the
    // parameter names.
    this.tvForgot = tvLink;
    this.tvRegister = tvSubLink;
    this.tvSendCode = tvSendCode;
    this.tvAgreement = tvAgreement;
    // viewDivider is typed as plain View, so any view type is accepted as the last argument.
    this.viewDivider = viewBottom;
  }
}
