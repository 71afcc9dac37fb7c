/*
 * Base for the pile dialog binding. It accepts five dialog views but keeps none of them and
 * forwards only the component, root and field count.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BasePileDialogBinding extends ViewDataBinding {
  public BasePileDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCall, Button btnRetry, TextView tvPileGun, TextView tvPileName,
      TextView tvPileStandard) {
    // Only the first three arguments are used; the buttons and text views are not stored anywhere.
    super(_bindingComponent, _root, _localFieldCount);
  }
}
