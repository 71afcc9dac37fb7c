package app.databinding2;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for a button-and-list layout; btnCharge and rvList are final and set once by this
 * constructor.
 */
public abstract class BaseButtonListBinding extends ViewDataBinding {

    public final Button btnCharge;
    public final RecyclerView rvList;

    public BaseButtonListBinding(Object c, View root, int localFieldCount, Button btnCharge, RecyclerView rvList, View vCharge) {
        super(c, root, localFieldCount);
        this.btnCharge = btnCharge;
        this.rvList = rvList;
    }
}
