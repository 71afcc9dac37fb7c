/*
 * Abstract binding base for the close dialog that exposes one view, tvClose, and passes the
 * component, root and local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CloseDialogBinding extends ViewDataBinding {

    public  CloseDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvClose
    ) {
        super(_bindingComponent, _root, _localFieldCount);
                this.tvClose = tvClose;
    }
    public final TextView tvClose;
}
