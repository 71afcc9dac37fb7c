// Binding base of layout fragment_location_map (LocationMapFragment), kept like its siblings in
// app/databinding: the map view and the navigate button; MapNavigationBinding fills it.
package app.common.core.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.MapView;

public abstract class FragmentLocationMapBinding extends ViewDataBinding {
    public final TextView vNavigate;
    public final MapView vMap;

    public FragmentLocationMapBinding(Object bindingComponent, View root, int localFieldCount,
            TextView vNavigate, MapView vMap) {
        super(bindingComponent, root, localFieldCount);
        this.vNavigate = vNavigate;
        this.vMap = vMap;
    }
}
