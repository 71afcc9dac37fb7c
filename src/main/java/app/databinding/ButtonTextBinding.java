/*
 * Abstract binding that stores a confirm button and a tip text view handed in by a subclass; the
 * index goes unchanged to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonTextBinding extends ViewDataBinding  {

    public final Button confirmButton;
    public final TextView tipText;

    public ButtonTextBinding(Object o, View v, int index, Button confirmButton, TextView tipText) {
        super(o, v, index);

        this.confirmButton = confirmButton;
        this.tipText = tipText;
    }

}
