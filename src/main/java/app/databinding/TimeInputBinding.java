/*
 * Holds a submit button, two clearable text fields, a spinner, a timing text view and a bar view
 * from a time input layout as public final fields on a ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.ClearEditText;
import com.telrolio.glcxw.base.views.TimingTextView;

public abstract class TimeInputBinding extends ViewDataBinding {
  public final Button btnNext;

  public final ClearEditText etCode;

  public final ClearEditText etPhone;

  public final AppCompatSpinner spinner;

  public final TimingTextView tvTime;

  public final View viewTimeBar;

  /**
   * Arguments map to fields by position, not by name: btnSubmit to btnNext, etStart to etCode,
   * etEnd to etPhone, spinnerType to spinner, and tvTimer to tvTime.
   */
  public TimeInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit, ClearEditText etStart, ClearEditText etEnd, LinearLayout llParam,
      AppCompatSpinner spinnerType, TimingTextView tvTimer, View viewTimeBar) {
    // The superclass is built first, then each reference is stored once.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnSubmit;
    this.etCode = etStart;
    this.etPhone = etEnd;
    this.spinner = spinnerType;
    this.tvTime = tvTimer;
    this.viewTimeBar = viewTimeBar;
  }
}
