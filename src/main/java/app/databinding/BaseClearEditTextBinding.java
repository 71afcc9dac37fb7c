package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.ClearEditText;

/**
 * holds the layout's single ClearEditText, assigned once in the constructor and final afterwards
 */
public abstract class BaseClearEditTextBinding extends ViewDataBinding {
  public final ClearEditText etNick;
  // The included toolbar's root, which the screen reads its toolbar views from.
  public final View toolbar;

  public BaseClearEditTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClearEditText editText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = _root.findViewById(cn.com.peltario.R.id.toolbar);
    this.etNick = editText;
  }
}
