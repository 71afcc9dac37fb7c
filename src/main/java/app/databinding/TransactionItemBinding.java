/*
 * Base type for one transaction row. The constructor hands the binding component, root and local
 * field count to ViewDataBinding, then stores the five passed views in public final fields for
 * callers to read.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds one transaction row's views. StationMapBindingImpl's sibling, TransactionItemBindingImpl,
 * must pass the three TextView arguments in this order: amount, status, type.
 */
public abstract class TransactionItemBinding extends ViewDataBinding {

    /**
     * TransactionItemBindingImpl passes llDetail from slot 5, the amount, status and type
     * TextViews from slots 3, 4 and 2, and imageType from slot 1.
     */
    public  TransactionItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout llDetail
        , TextView tvTransAmount
        , TextView tvTransStatus
        , TextView tvTransType
        , ImageView imageType
    ) {
        super(_bindingComponent, _root, _localFieldCount);
                this.llDetail = llDetail;
                this.tvTransAmount = tvTransAmount;
                this.tvTransStatus = tvTransStatus;
                this.tvTransType = tvTransType;
                this.imageType = imageType;
    }
    public final LinearLayout llDetail;
    public final TextView tvTransAmount;
    public final TextView tvTransStatus;
    public final TextView tvTransType;
    public final ImageView imageType;
}
