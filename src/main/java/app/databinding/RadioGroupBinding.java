/*
 * Abstract binding that keeps a content LinearLayout and a RadioGroup as final fields, filled from
 * a subclass's constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

public abstract class RadioGroupBinding extends ViewDataBinding  {

    public final LinearLayout contentLayout;
    public final RadioGroup radioGroup;

    /**
     * The index passes straight to ViewDataBinding before the two fields are assigned.
     */
    public RadioGroupBinding(Object o, View v, int index, LinearLayout contentLayout, FrameLayout filterLayout, RadioGroup radioGroup, RadioButton rbFilterCreateTimeDown, RadioButton rbFilterCreateTimeUp, RadioButton rbFilterAmountDown, RadioButton rbFilterAmountUp) {
        super(o, v, index);

        this.contentLayout = contentLayout;
        this.radioGroup = radioGroup;
    }

}
