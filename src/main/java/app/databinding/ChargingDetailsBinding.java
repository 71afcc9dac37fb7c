/*
 * Base type for the charging details binding. A subclass maps the layout's views into an array and
 * passes them through this constructor. The constructor hands the binding component, root and
 * local field count to ViewDataBinding, then keeps the views in public final fields, so callers
 * read views directly instead of looking them up by id. The RelativeLayout parameters come first
 * and the TextViews follow, each group in alphabetical order of name, so parameter order does not
 * follow the layout.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the charging details views. The eighteen TextView parameters are told apart only by
 * position, so ChargingDetailsBindingImpl must pass its slots in exactly this order. A swap
 * compiles and shows text in the wrong view.
 */
public abstract class ChargingDetailsBinding extends ViewDataBinding {

    /**
     * ChargingDetailsBindingImpl fills these from its slot array, and slot numbers never match
     * parameter positions. For example, connectorLayout gets slot 2 and tvConnectorNum, the eighth
     * parameter, gets slot 3.
     */
    public  ChargingDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout connectorLayout
        , RelativeLayout connectorLayoutContent
        , RelativeLayout directLayout
        , RelativeLayout directLayoutContent
        , TextView lblStopcarPrice
        , TextView tvChargingBusinessHours
        , TextView tvConnectorCostDetails
        , TextView tvConnectorNum
        , TextView tvCurrentPrice
        , TextView tvDescriptionDesc
        , TextView tvDirect
        , TextView tvDirectCostDetails
        , TextView tvDirectPrice
        , TextView tvMethodOfPayment
        , TextView tvStationName
        , TextView tvStopcar
        , TextView tvStopcar2
        , TextView tvTelephoneService
        , TextView txtPaytype
        , TextView txtServicetel
        , TextView txtStopcarPrice
        , TextView txtYysj
    ) {
        // super must run before any field is set. Every field is final, so each is assigned
        // exactly once here.
        super(_bindingComponent, _root, _localFieldCount);
        // Assignment order does not matter here, but each final field must be assigned exactly
        // once on every path or the class does not compile.
        this.tvConnectorNum = tvConnectorNum;
                this.connectorLayout = connectorLayout;
                this.connectorLayoutContent = connectorLayoutContent;
                this.directLayout = directLayout;
                this.directLayoutContent = directLayoutContent;
                this.tvChargingBusinessHours = tvChargingBusinessHours;
                this.tvConnectorCostDetails = tvConnectorCostDetails;
                this.tvCurrentPrice = tvCurrentPrice;
                this.tvDescriptionDesc = tvDescriptionDesc;
                this.tvDirectCostDetails = tvDirectCostDetails;
                this.tvDirectPrice = tvDirectPrice;
                this.tvMethodOfPayment = tvMethodOfPayment;
                this.tvStationName = tvStationName;
                this.tvTelephoneService = tvTelephoneService;
                this.txtStopcarPrice = txtStopcarPrice;
    }
    /**
     * No null check is made, so a field is null whenever the subclass passed null for it.
     */
    public final RelativeLayout connectorLayout;
    public final TextView tvConnectorNum;
    public final RelativeLayout connectorLayoutContent;
    public final RelativeLayout directLayout;
    public final RelativeLayout directLayoutContent;
    public final TextView tvChargingBusinessHours;
    public final TextView tvConnectorCostDetails;
    public final TextView tvCurrentPrice;
    public final TextView tvDescriptionDesc;
    public final TextView tvDirectCostDetails;
    public final TextView tvDirectPrice;
    public final TextView tvMethodOfPayment;
    public final TextView tvStationName;
    public final TextView tvTelephoneService;
    public final TextView txtStopcarPrice;
}
