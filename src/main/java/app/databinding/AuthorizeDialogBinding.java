/*
 * Keeps the dialog's app image and three of its text views as public final fields on a
 * ViewDataBinding, so callers can use them without looking them up.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AuthorizeDialogBinding extends ViewDataBinding {
  public final ImageView ivAppPhoto;

  public final TextView tvOne;

  public final TextView tvXy;

  public final TextView tvAuthorize;

  public AuthorizeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivChoose, ImageView ivAppPhoto, TextView tvClose, TextView tvOne, TextView tvXy,
      TextView tvAuthorize) {
    // The superclass is set up before any field is assigned, with the binding component, root view
    // and observed local field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAppPhoto = ivAppPhoto;
    this.tvOne = tvOne;
    this.tvXy = tvXy;
    this.tvAuthorize = tvAuthorize;
  }
}
