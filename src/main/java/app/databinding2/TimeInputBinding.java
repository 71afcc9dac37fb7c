package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.ClearEditText;
import com.telrolio.glcxw.base.views.TimingTextView;

/**
 * Base for a time input form.
 */
public abstract class TimeInputBinding extends ViewDataBinding {
  public final Button btnSubmit;

  public final ClearEditText etStart;

  public final ClearEditText etEnd;

  public final AppCompatSpinner spinnerType;

  public final TimingTextView tvTimer;

  public final View viewTimeBar;

  /**
   * Arguments are matched by position. etStart comes before etEnd here, so swapping them at a call
   * site swaps the two fields.
   */
  public TimeInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit, ClearEditText etStart, ClearEditText etEnd, LinearLayout llParam,
      AppCompatSpinner spinnerType, TimingTextView tvTimer, View viewTimeBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.etStart = etStart;
    this.etEnd = etEnd;
    this.spinnerType = spinnerType;
    this.tvTimer = tvTimer;
    this.viewTimeBar = viewTimeBar;
  }
}
