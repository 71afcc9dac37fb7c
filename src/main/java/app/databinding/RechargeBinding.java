/*
 * Abstract binding base for the recharge screen. The constructor takes six views after the
 * component, root and local field count, and keeps five of them as public final fields: the cash
 * input, the input row, the RecyclerView, and the cash and confirm TextViews.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrolio.glcxw.base.views.ClearEditText;

public abstract class RechargeBinding extends ViewDataBinding {

    public  RechargeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ClearEditText etCash
        , LinearLayout llInput
        , RecyclerView recyclerView
        , TextView tvBucket
        , TextView tvCash
        , TextView tvConfirm
    ) {
        // ViewDataBinding receives only the component, root and field count; this constructor
        // assigns the view fields itself.
        super(_bindingComponent, _root, _localFieldCount);
                this.etCash = etCash;
                this.llInput = llInput;
                this.recyclerView = recyclerView;
                this.tvCash = tvCash;
                this.tvConfirm = tvConfirm;
    }
    public final ClearEditText etCash;
    public final LinearLayout llInput;
    public final RecyclerView recyclerView;
    public final TextView tvCash;
    public final TextView tvConfirm;
}
