/*
 * Holds the navigation text view and map view of a map layout; the constructor forwards its first
 * three arguments to ViewDataBinding and stores the two views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.MapView;

public abstract class BaseMapBinding extends ViewDataBinding {

    public final TextView tvNavigation;
    public final MapView mapView;

    public BaseMapBinding(Object c, View root, int localFieldCount, TextView tvNavigation, MapView mapView) {
        super(c, root, localFieldCount);
        this.tvNavigation = tvNavigation;
        this.mapView = mapView;
    }
}
