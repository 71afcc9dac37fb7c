/*
 * Holds typed references to the views of the bus line map screen, so callers reach each view
 * directly instead of looking it up. The class is abstract, so a subclass passes the views to the
 * constructor. The constructor forwards the binding component, root and local field count to
 * ViewDataBinding, then stores the views in final fields. Two getters return the station info
 * panel and the bottom container.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.MapView;
import com.telrolio.glcxw.base.views.BusLineView;
import com.telrolio.glcxw.base.views.TextViewWithoutPadding;
import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;

/**
 * Each field is final and set once in the constructor, so no reference can be swapped after
 * construction.
 */
public abstract class BusLineMapBinding extends ViewDataBinding {
    public final RelativeLayout rlStationInfo;
    public final BusLineView busLineView;
    public final RelativeLayout rlBottom;
    public final TextView tvTitle;
    public final ImageView ivBack;
    public final RefreshLoadMoreRecyclerView recyclerView;
    public final RelativeLayout rlHeader;
    public final RelativeLayout rlFooter;
    public final RelativeLayout rlMap;
    public final RelativeLayout rlSearch;
    public final TextView tvName;
    public final TextView tvTime;
    public final TextView tvPrice;
    public final TextView tvDistance;
    public final TextViewWithoutPadding tvStart;
    public final TextViewWithoutPadding tvEnd;
    public final TextViewWithoutPadding tvLine;
    public final TextViewWithoutPadding tvStop;
    public final TextViewWithoutPadding tvTip;
    public final TextViewWithoutPadding tvNote;
    public final TextView tvStatus;
    public final TextView tvHint;
    public final TextView tvSubtitle;
    public final TextView tvLabel;
    public final TextView tvCount;
    public final LinearLayout llContent;
    public final ImageView ivLocate;
    public final MapView mapView;
    public final ImageView ivIcon;
    public final ImageView ivArrow;
    public final ImageView ivClose;

    /**
     * Parameters are positional, so a subclass must pass views in exactly this order. Adding a
     * view means adding a parameter here and an argument in each subclass call.
     */
    public BusLineMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout rlStationInfo, BusLineView busLineView, RelativeLayout rlBottom,
        TextView tvTitle, ImageView ivBack, RefreshLoadMoreRecyclerView recyclerView,
        RelativeLayout rlHeader, RelativeLayout rlFooter, RelativeLayout rlMap,
        RelativeLayout rlSearch, TextView tvName, TextView tvTime, TextView tvPrice,
        TextView tvDistance, TextViewWithoutPadding tvStart,
        TextViewWithoutPadding tvEnd, TextViewWithoutPadding tvLine,
        TextViewWithoutPadding tvStop, TextViewWithoutPadding tvTip,
        TextViewWithoutPadding tvNote, TextView tvStatus, TextView tvHint,
        TextView tvSubtitle, TextView tvLabel, TextView tvCount,
        TextView tvCharge, LinearLayout llContent, ImageView ivLocate,
        MapView mapView, ImageView ivIcon, ImageView ivArrow,
        ImageView ivClose) {
        // Java requires the base constructor to run first. It records the binding component, the
        // root view and the number of observable local fields the base class tracks.
        super(_bindingComponent, _root, _localFieldCount);
// Each view is stored in the field with the same name as its parameter, so a field's view is
// chosen by that name, not by position.
this.rlStationInfo = rlStationInfo;
this.busLineView = busLineView;
this.rlBottom = rlBottom;
this.tvTitle = tvTitle;
this.ivBack = ivBack;
this.recyclerView = recyclerView;
this.rlHeader = rlHeader;
this.rlFooter = rlFooter;
this.rlMap = rlMap;
this.rlSearch = rlSearch;
this.tvName = tvName;
this.tvTime = tvTime;
this.tvPrice = tvPrice;
this.tvDistance = tvDistance;
this.tvStart = tvStart;
this.tvEnd = tvEnd;
this.tvLine = tvLine;
this.tvStop = tvStop;
this.tvTip = tvTip;
this.tvNote = tvNote;
this.tvStatus = tvStatus;
this.tvHint = tvHint;
this.tvSubtitle = tvSubtitle;
this.tvLabel = tvLabel;
this.tvCount = tvCount;
this.llContent = llContent;
this.ivLocate = ivLocate;
this.mapView = mapView;
this.ivIcon = ivIcon;
this.ivArrow = ivArrow;
this.ivClose = ivClose;
    }

    /** The bottom sheet and the container it slides in, under the names the bus line screen reads. */
    public RelativeLayout getBottomSheet() { return rlStationInfo; }

    /**
     * Returns the rlBottom field itself, so changes made through this getter and through the field
     * act on the same view.
     */
    public RelativeLayout getCoordinatorLayout() { return rlBottom; }
}
