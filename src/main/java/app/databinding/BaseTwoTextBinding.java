/*
 * Base for layouts with two text views, exposed as firstText and secondText.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseTwoTextBinding extends ViewDataBinding {
  public final TextView firstText;

  public final TextView secondText;

  public BaseTwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstText, TextView secondText) {
    super(_bindingComponent, _root, _localFieldCount);
    // The field is filled purely by argument position, so which layout view becomes firstText is
    // decided by the subclass.
    this.firstText = firstText;
    this.secondText = secondText;
  }
}
