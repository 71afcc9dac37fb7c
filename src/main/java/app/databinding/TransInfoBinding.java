/*
 * Holds three LinearLayouts and nine TextViews as final fields, after handing the binding
 * component, root view and local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TransInfoBinding extends ViewDataBinding {
    public final LinearLayout llOne;
    public final LinearLayout llTwo;
    public final LinearLayout llThree;
    public final TextView tvEight;
    public final TextView tvFive;
    public final TextView tvFour;
    public final TextView tvNine;
    public final TextView tvOne;
    public final TextView tvSeven;
    public final TextView tvSix;
    public final TextView tvThree;
    public final TextView tvTwo;

    /**
     * TextView arguments are positional, and tvIcon sits between tvFive and tvSix. A caller must
     * pass a view in that slot for tvSix to tvNine to receive the intended views.
     */
    public TransInfoBinding(Object bindingComponent, View view, int localFieldCount, LinearLayout llOne, LinearLayout llTwo, LinearLayout llThree, TextView tvOne, TextView tvTwo, TextView tvThree, TextView tvFour, TextView tvFive, TextView tvIcon, TextView tvSix, TextView tvSeven, TextView tvEight, TextView tvNine) {
        super(bindingComponent, view, localFieldCount);
        this.llOne = llOne;
        this.llTwo = llTwo;
        this.llThree = llThree;
        this.tvEight = tvEight;
        this.tvFive = tvFive;
        this.tvFour = tvFour;
        this.tvNine = tvNine;
        this.tvOne = tvOne;
        this.tvSeven = tvSeven;
        this.tvSix = tvSix;
        this.tvThree = tvThree;
        this.tvTwo = tvTwo;
    }
}
