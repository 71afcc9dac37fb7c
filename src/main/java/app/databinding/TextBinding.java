/*
 * Abstract binding that exposes a layout's TextView as a public final field, assigned once when a
 * subclass constructs it with its mapped views.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextBinding extends ViewDataBinding {

    @NonNull
    public final TextView textView;

    public TextBinding(Object bindingComponent, View root, int localFieldCount
            , LinearLayout layout
            , TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }
}
