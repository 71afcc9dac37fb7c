/*
 * Holds the views of a charging payment layout: station and connector details, the amount entry,
 * the denomination and payment lists, the pull-to-refresh container and the status button. A
 * concrete subclass maps the views and passes them positionally to the constructor, which stores
 * each in a final field. Two views are reachable under two field names each, and the toolbar is
 * found by id from the root.
 */
package app.databinding;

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

public abstract class BasePayDenominationBinding extends ViewDataBinding {
    public final TextView btnStatus;
    public final LinearLayout buttonLayout;
    public final TextView refreshText;
    public final TextView titleText;
    // The included toolbar's root, which the screen reads its toolbar views from.
    public final View toolbarLayout;

    public final RecyclerView denominationRecyclerView;

    public final EditText chargeMoneyEdit;

    public final MaterialHeader header;

    public final RecyclerView payRecyclerView;

    public final SmartRefreshLayout swipeLayout;

    public final TextView connectorNumText;

    public final TextView numberText;

    public final TextView stationNameText;

    public final TextView payTypeText;

    public final TextView servicePhoneText;

    public final TextView stopCarPriceText;

    public final TextView txtYysj;

    public final ImageView statusImage;

    public final LinearLayout payLayout;

    public final LinearLayout layoutRefresh;

    /**
     * The parameter list is long and many entries are TextViews, so a subclass that reorders its
     * arguments still compiles but wires the wrong view to each field; keep the call in step with
     * this order.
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
        this.buttonLayout = layoutRefresh; // the "plugged in, refresh" row: onThrottledClick reads its click as R.id.layout_refresh
        this.refreshText = txtRefresh;
        this.titleText = btnStatus; // the status button: its text and the click onThrottledClick reads as R.id.btn_status
        // Returns null when the root has no toolbar_layout, since findViewById searches only that
        // subtree.
        this.toolbarLayout = _root.findViewById(cn.com.peltario.R.id.toolbar_layout);
        // Same object as titleText, so text or listeners set through either field change the one
        // status view.
        this.btnStatus = btnStatus;
        this.denominationRecyclerView = denominationRecyclerView;
        this.chargeMoneyEdit = edit;
        this.header = header;
        this.statusImage = imageStatus;
        this.payLayout = layoutPay;
        // Same object as buttonLayout; visibility changes through either field affect the one row.
        this.layoutRefresh = layoutRefresh;
        this.payRecyclerView = recyclerViewPay;
        this.swipeLayout = swipeLayout;
        this.connectorNumText = tvConnectorNum;
        this.numberText = tvNumber;
        this.stationNameText = tvStationName;
        this.payTypeText = txtPaytype;
        this.servicePhoneText = txtServicetel;
        this.stopCarPriceText = txtStopcarPrice;
        this.txtYysj = txtYysj;
    }
}
