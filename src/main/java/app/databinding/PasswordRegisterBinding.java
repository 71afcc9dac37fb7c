/*
 * Abstract binding that keeps a register button, two PasswordEditText fields and a background
 * view. All of them are set once, from a subclass, through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.PasswordEditText;

public abstract class PasswordRegisterBinding extends ViewDataBinding  {

    public final Button registerButton;
    public final PasswordEditText passwordEdit;
    public final PasswordEditText passwordConfirmEdit;
    public final View backgroundView;

    /**
     * The index is forwarded unchanged to ViewDataBinding. The stored views are kept as given,
     * with no null checks, so callers must keep this parameter order.
     */
    public PasswordRegisterBinding(Object o, View v, int index, Button registerButton, PasswordEditText passwordEdit, PasswordEditText passwordConfirmEdit, LinearLayout layout, View backgroundView) {
        super(o, v, index);

        this.registerButton = registerButton;
        this.passwordEdit = passwordEdit;
        this.passwordConfirmEdit = passwordConfirmEdit;
        this.backgroundView = backgroundView;
    }

}
