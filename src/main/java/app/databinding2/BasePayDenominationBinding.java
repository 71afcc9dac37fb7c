package app.databinding2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Base for the pay-denomination layout; subclasses supply each view once and the references never
 * change afterward.
 */
public abstract class BasePayDenominationBinding extends ViewDataBinding {
    public final TextView btnStatus;

    public final RecyclerView denominationRecyclerView;

    public final EditText edit;

    public final MaterialHeader header;

    public final RecyclerView recyclerViewPay;

    public final SmartRefreshLayout swipeLayout;

    public final TextView tvConnectorNum;

    public final TextView tvNumber;

    public final TextView tvStationName;

    public final TextView txtPaytype;

    public final TextView txtServicetel;

    public final TextView txtStopcarPrice;

    public final TextView txtYysj;

    public final ImageView imageStatus;

    public final LinearLayout layoutPay;

    public final LinearLayout layoutRefresh;

    /**
     * Parameters follow alphabetical view-name order, which differs from the field order above;
     * header comes before imageStatus and layoutBtn, for example. Swapping two same-typed
     * arguments, such as the many TextViews, still compiles but binds the wrong view, so match
     * each argument to its parameter name.
     */
    public BasePayDenominationBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      TextView btnStatus, RecyclerView denominationRecyclerView, EditText edit,
                                      MaterialHeader header, ImageView imageStatus, RelativeLayout layoutBtn, LinearLayout layoutPay,
                                      LinearLayout layoutRefresh, TextView lblPaytype, TextView lblServicetel, TextView lblStopcarPrice,
                                      TextView lblYysj, RecyclerView recyclerViewPay, SmartRefreshLayout swipeLayout,
                                      TextView tvConnectorNum, TextView tvNumber, TextView tvStationName, TextView txtPaytype,
                                      TextView txtRefresh, TextView txtServicetel, TextView txtStopcarPrice, TextView txtTitle,
                                      TextView txtYysj) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnStatus = btnStatus;
        this.denominationRecyclerView = denominationRecyclerView;
        this.edit = edit;
        this.header = header;
        this.imageStatus = imageStatus;
        this.layoutPay = layoutPay;
        this.layoutRefresh = layoutRefresh;
        this.recyclerViewPay = recyclerViewPay;
        this.swipeLayout = swipeLayout;
        this.tvConnectorNum = tvConnectorNum;
        this.tvNumber = tvNumber;
        this.tvStationName = tvStationName;
        this.txtPaytype = txtPaytype;
        this.txtServicetel = txtServicetel;
        this.txtStopcarPrice = txtStopcarPrice;
        this.txtYysj = txtYysj;
    }
}
