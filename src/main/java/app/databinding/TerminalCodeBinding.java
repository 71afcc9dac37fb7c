/*
 * Holds a Button and an EditText as final fields. ChargingFormBinding passes them in that order,
 * button first, after the binding component, root view and local field count go to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

public abstract class TerminalCodeBinding extends ViewDataBinding {
    public final Button confirmButton;
    public final EditText terminalCodeEdit;

    public TerminalCodeBinding(Object bindingComponent, View view, int localFieldCount, Button confirmButton, EditText terminalCodeEdit) {
        super(bindingComponent, view, localFieldCount);
        this.confirmButton = confirmButton;
        this.terminalCodeEdit = terminalCodeEdit;
    }
}
