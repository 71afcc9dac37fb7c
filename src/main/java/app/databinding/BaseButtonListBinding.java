package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for a button-and-list layout; actionButton and recyclerViewPay are final and set once by this
 * constructor.
 */
public abstract class BaseButtonListBinding extends ViewDataBinding {

    public final Button actionButton;
    public final RecyclerView recyclerViewPay;

    public BaseButtonListBinding(Object c, View root, int localFieldCount, Button btnCharge, RecyclerView rvList, View vCharge) {
        super(c, root, localFieldCount);
        this.actionButton = btnCharge;
        this.recyclerViewPay = rvList;
    }
}
