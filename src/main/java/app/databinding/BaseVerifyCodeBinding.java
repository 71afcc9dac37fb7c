/*
 * Base for a verification-code layout. It exposes a button, a code field, a spinner and a
 * TimingTextView handed in by a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.ClearEditText;
import com.telrolio.glcxw.base.views.TimingTextView;

public abstract class BaseVerifyCodeBinding extends ViewDataBinding {
  public final Button button;

  public final ClearEditText etCode;

  public final AppCompatSpinner spinner;

  public final TimingTextView timerText;

  public BaseVerifyCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, ClearEditText editText, ClearEditText etCode, AppCompatSpinner spinner,
      TimingTextView timerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    // Of the two ClearEditText parameters, only etCode is stored. The editText argument is
    // accepted but not kept.
    this.etCode = etCode;
    this.spinner = spinner;
    this.timerText = timerText;
  }
}
