/*
 * Holds typed references to the views of a screen with a map, a search field, a bottom sheet of
 * line details, three rows of arrival time and distance, and a refreshable list. A subclass finds
 * the views and passes them to the constructor. The constructor hands the binding component, root
 * view and local field count to ViewDataBinding, then stores each view once in a final field. The
 * class is abstract, so it is only ever used through such a subclass.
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
 * ViewDataBinding's abstract members are not implemented here, so each concrete subclass must
 * supply them. These include executeBindings, setVariable, hasPendingBindings and invalidateAll.
 */
public abstract class BusLineBaseBinding extends ViewDataBinding {

    // views
    public final RelativeLayout bottomSheetLayout;
    public final BusLineView busLineView;
    public final RelativeLayout coordinatorLayout;
    public final TextView searchText;
    public final RefreshLoadMoreRecyclerView recyclerView;
    public final RelativeLayout timeRow1Layout;
    public final RelativeLayout timeRow2Layout;
    public final RelativeLayout timeRow3Layout;
    public final RelativeLayout recyclerLayout;
    public final TextView fromText;
    public final TextView lineText;
    public final TextView lineChangeText;
    public final TextView lineLengthText;
    /**
     * The six arrival texts share one type, so mixing up their order compiles but puts the wrong view
     * in a field.
     */
    public final TextViewWithoutPadding arrivalTime1Text;
    public final TextViewWithoutPadding arrivalDistance1Text;
    public final TextViewWithoutPadding arrivalTime2Text;
    public final TextViewWithoutPadding arrivalDistance2Text;
    public final TextViewWithoutPadding arrivalTime3Text;
    public final TextViewWithoutPadding arrivalDistance3Text;
    public final TextView priceText;
    public final TextView selectedText;
    public final TextView timeEndText;
    public final TextView timeStartText;
    public final TextView toText;
    public final LinearLayout dragLayout;
    public final ImageView heartImage;
    public final MapView mapView;
    public final ImageView timeImage1;
    public final ImageView timeImage2;
    public final ImageView timeImage3;

    // waitTimeText is accepted but not kept.
    public BusLineBaseBinding(Object bindingComponent, View root, int localFieldCount
        , RelativeLayout bottomSheetLayout
        , BusLineView busLineView
        , RelativeLayout coordinatorLayout
        , TextView searchText
        , RefreshLoadMoreRecyclerView recyclerView
        , RelativeLayout timeRow1Layout
        , RelativeLayout timeRow2Layout
        , RelativeLayout timeRow3Layout
        , RelativeLayout recyclerLayout
        , TextView fromText
        , TextView lineText
        , TextView lineChangeText
        , TextView lineLengthText
        , TextViewWithoutPadding arrivalTime1Text
        , TextViewWithoutPadding arrivalDistance1Text
        , TextViewWithoutPadding arrivalTime2Text
        , TextViewWithoutPadding arrivalDistance2Text
        , TextViewWithoutPadding arrivalTime3Text
        , TextViewWithoutPadding arrivalDistance3Text
        , TextView priceText
        , TextView selectedText
        , TextView timeEndText
        , TextView timeStartText
        , TextView toText
        , TextView waitTimeText
        , LinearLayout dragLayout
        , ImageView heartImage
        , MapView mapView
        , ImageView timeImage1
        , ImageView timeImage2
        , ImageView timeImage3
    ) {
        // ViewDataBinding has to be built first. Each final field below is then assigned exactly
        // once, and a null argument is stored as null with no check.
        super(bindingComponent, root, localFieldCount);
    this.bottomSheetLayout = bottomSheetLayout;
    this.busLineView = busLineView;
    this.coordinatorLayout = coordinatorLayout;
    this.searchText = searchText;
    this.recyclerView = recyclerView;
    this.timeRow1Layout = timeRow1Layout;
    this.timeRow2Layout = timeRow2Layout;
    this.timeRow3Layout = timeRow3Layout;
    this.recyclerLayout = recyclerLayout;
    // Other view types repeat in the parameter list too, such as the TextViews fromText and toText
    // and the four RelativeLayout rows. A caller that swaps two of them still compiles, and the
    // fields end up swapped.
    this.fromText = fromText;
    this.lineText = lineText;
    this.lineChangeText = lineChangeText;
    this.lineLengthText = lineLengthText;
    this.arrivalTime1Text = arrivalTime1Text;
    this.arrivalDistance1Text = arrivalDistance1Text;
    this.arrivalTime2Text = arrivalTime2Text;
    this.arrivalDistance2Text = arrivalDistance2Text;
    this.arrivalTime3Text = arrivalTime3Text;
    this.arrivalDistance3Text = arrivalDistance3Text;
    this.priceText = priceText;
    this.selectedText = selectedText;
    this.timeEndText = timeEndText;
    this.timeStartText = timeStartText;
    this.toText = toText;
    // waitTimeText sits between toText and dragLayout in the parameter list. A caller must still
    // pass something in that position, or every later argument moves into the wrong field.
    this.dragLayout = dragLayout;
    this.heartImage = heartImage;
    this.mapView = mapView;
    this.timeImage1 = timeImage1;
    this.timeImage2 = timeImage2;
    this.timeImage3 = timeImage3;
    }

}
