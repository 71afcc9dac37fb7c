package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TicketInfoBinding extends ViewDataBinding {
    public final TextView tvFive;
    public final TextView tvFour;
    public final TextView tvOne;
    public final TextView tvThree;
    public final TextView tvTwo;

    /**
     * Parameters run one to five while fields are declared five to one. Assignment is by name, so
     * field order does not matter.
     */
    public TicketInfoBinding(Object bindingComponent, View view, int localFieldCount, TextView tvOne, TextView tvTwo, TextView tvThree, TextView tvFour, TextView tvFive) {
        super(bindingComponent, view, localFieldCount);
        this.tvFive = tvFive;
        this.tvFour = tvFour;
        this.tvOne = tvOne;
        this.tvThree = tvThree;
        this.tvTwo = tvTwo;
    }
}
