/*
 * Abstract view holder for a charge result screen. It keeps a loading image and six text views as
 * public final fields, each assigned once from the constructor's arguments after ViewDataBinding
 * is set up with the binding component, root view and local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentChargeResultBinding extends ViewDataBinding  {

    public final android.widget.ImageView ivLoading;
    public final android.widget.TextView tvAmount;
    public final android.widget.TextView tvChargeStatus;
    public final android.widget.TextView tvChargeTip;
    public final android.widget.TextView tvChargeTip1;
    public final android.widget.TextView tvChargeTip2;
    public final android.widget.TextView tvPayWay;

    /**
     * A subclass must pass the views in exactly this order, since the compiler cannot tell one
     * TextView argument from another.
     */
    public FragmentChargeResultBinding(Object o, View v, int index, ImageView ivLoading, TextView tvAmount, TextView tvChargeStatus, TextView tvChargeTip, TextView tvChargeTip1, TextView tvChargeTip2, TextView tvPayWay) {
        super(o, v, index);

        this.ivLoading = ivLoading;
        this.tvAmount = tvAmount;
        this.tvChargeStatus = tvChargeStatus;
        this.tvChargeTip = tvChargeTip;
        this.tvChargeTip1 = tvChargeTip1;
        this.tvChargeTip2 = tvChargeTip2;
        this.tvPayWay = tvPayWay;
    }

}
