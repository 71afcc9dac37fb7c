/*
 * Holds the input dialog's views as final fields that the constructor sets once after the base
 * binding is initialised: a clearable edit field, a type row with its label, and confirm and
 * cancel texts. A subclass supplies the views by position.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.ClearEditText;

@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class InputDialogBaseBinding extends ViewDataBinding {

    // views
    public final RelativeLayout typeContainer;
    @NonNull
    public final ClearEditText inputField;
    @NonNull
    public final TextView typeText;
    @NonNull
    public final TextView confirmText;
    @NonNull
    public final TextView cancelText;

    // Three TextViews come in a row, typeText, confirmText and cancelText. Swapping two of them at
    // a call site compiles but wires the texts to the wrong fields.
    public InputDialogBaseBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount,
                                  @NonNull ClearEditText inputField, @NonNull RelativeLayout typeContainer,
                                  @NonNull TextView typeText, @NonNull TextView confirmText,
                                  @NonNull TextView cancelText) {
        super(bindingComponent, root, localFieldCount);

        this.inputField = inputField;
        this.typeContainer = typeContainer;
        this.typeText = typeText;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

}
