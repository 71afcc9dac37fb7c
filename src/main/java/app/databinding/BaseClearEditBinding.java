/*
 * Base for bindings whose layout has one clearable edit field. Subclasses pass in the
 * ClearEditText they mapped, and it is exposed as editText.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.ClearEditText;

public abstract class BaseClearEditBinding extends ViewDataBinding {
  public final ClearEditText editText;

  public BaseClearEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClearEditText editText) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once here and final, so the field keeps pointing at this view for the binding's
    // lifetime.
    this.editText = editText;
  }
}
