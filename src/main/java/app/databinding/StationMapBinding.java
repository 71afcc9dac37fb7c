/*
 * Abstract binding base for the station map screen. It stores two ImageViews, two TextViews and
 * the AMap MapView as public final fields, and forwards the component, root and local field count
 * to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.MapView;

public abstract class StationMapBinding extends ViewDataBinding {

    public  StationMapBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageLocal
        , TextView tvAddress
        , ImageView imageNavigation
        , TextView tvStationName
        , MapView mapView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
                this.imageLocal = imageLocal;
                this.tvAddress = tvAddress;
                this.imageNavigation = imageNavigation;
                this.tvStationName = tvStationName;
                // The mapView parameter is exposed under the field name vMap.
                this.vMap = mapView;
    }
    public final ImageView imageLocal;
    public final TextView tvAddress;
    public final ImageView imageNavigation;
    public final TextView tvStationName;
    public final MapView vMap;
}
