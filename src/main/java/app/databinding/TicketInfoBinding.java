/*
 * Holds five TextViews as final fields, assigned in a different order from the parameter list.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TicketInfoBinding extends ViewDataBinding {
    public final TextView tvSetting;
    public final TextView tvQuestion;
    public final TextView tvOperation;
    public final TextView tvPermissionOperation;
    public final TextView tvPermission;

    /**
     * Parameters map crosswise: tvOne becomes tvOperation, tvTwo becomes tvPermission, tvThree
     * becomes tvPermissionOperation, tvFour becomes tvQuestion and tvFive becomes tvSetting.
     * Callers must pass views in that positional order.
     */
    public TicketInfoBinding(Object bindingComponent, View view, int localFieldCount, TextView tvOne, TextView tvTwo, TextView tvThree, TextView tvFour, TextView tvFive) {
        super(bindingComponent, view, localFieldCount);
        this.tvSetting = tvFive;
        this.tvQuestion = tvFour;
        this.tvOperation = tvOne;
        this.tvPermissionOperation = tvThree;
        this.tvPermission = tvTwo;
    }
}
