/*
 * Holds typed references to the views of an order detail layout as final fields. The single
 * constructor hands the binding component, root view and local field count to ViewDataBinding and
 * copies its view arguments into fields. A subclass gathers the views and decides which layout
 * index goes to which parameter.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.telrolio.glcxw.base.views.WrapContentHeightViewPager;

public abstract class OrderDetailBaseBinding extends ViewDataBinding {
    public final LinearLayout bottomLayout;
    public final LinearLayout llGive;
    public final RelativeLayout llProof;
    public final LinearLayout llTip;
    public final TabLayout tabLayout;
    public final TextView tvCancel;
    public final TextView tvCityFrom;
    public final TextView tvCityTo;
    public final TextView tvGive;
    public final TextView tvLeftTime;
    public final TextView tvMoney;
    public final TextView tvNo;
    public final TextView tvOrderTime;
    public final TextView tvPay;
    public final TextView tvPayStatus;
    public final TextView tvRemark;
    public final TextView tvReturn;
    public final TextView tvStationFrom;
    public final TextView tvStationTo;
    public final TextView tvTicketCount;
    public final TextView tvTransName;
    public final TextView tvTransTime;
    public final TextView tvType;
    /**
     * In OrderDetailBinding this is filled from R.id.v_pager, index 20.
     */
    public final WrapContentHeightViewPager orderPager;

    /**
     * Two parameter names differ from the fields they fill: leftLayout is stored as bottomLayout
     * and llTicketInfo as llGive. In OrderDetailBinding, objects[25] (ll_bottom) therefore becomes
     * bottomLayout, and objects[22] (ll_give) becomes llGive. Parameters are positional, so
     * reordering two of the same type swaps the views with no compile error.
     */
    public OrderDetailBaseBinding(Object bindingComponent, View view, int localFieldCount, LinearLayout leftLayout, LinearLayout llTicketInfo, RelativeLayout llProof, LinearLayout llTip, NestedScrollView nsView, RelativeLayout rlContent, TabLayout tabLayout, TextView tvCancel, TextView tvCityFrom, TextView tvCityTo, TextView tvGive, TextView tvLeftTime, TextView tvMoney, TextView tvNo, TextView tvOrderTime, TextView tvPay, TextView tvPayStatus, TextView tvRemark, TextView tvReturn, TextView tvStationFrom, TextView tvStationTo, TextView tvTicketCount, TextView tvTransName, TextView tvTransTime, TextView tvType, WrapContentHeightViewPager orderPager, ImageView vTrans) {
        super(bindingComponent, view, localFieldCount);
        this.bottomLayout = leftLayout;
        this.llGive = llTicketInfo;
        this.llProof = llProof;
        this.llTip = llTip;
        this.tabLayout = tabLayout;
        this.tvCancel = tvCancel;
        this.tvCityFrom = tvCityFrom;
        this.tvCityTo = tvCityTo;
        this.tvGive = tvGive;
        this.tvLeftTime = tvLeftTime;
        this.tvMoney = tvMoney;
        this.tvNo = tvNo;
        this.tvOrderTime = tvOrderTime;
        this.tvPay = tvPay;
        this.tvPayStatus = tvPayStatus;
        this.tvRemark = tvRemark;
        this.tvReturn = tvReturn;
        this.tvStationFrom = tvStationFrom;
        this.tvStationTo = tvStationTo;
        this.tvTicketCount = tvTicketCount;
        this.tvTransName = tvTransName;
        this.tvTransTime = tvTransTime;
        this.tvType = tvType;
        this.orderPager = orderPager;
    }
}
