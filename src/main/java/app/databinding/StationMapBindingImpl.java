/*
 * Connects the station map layout. Five view ids map to slots 1–5 of a 6-slot array filled by
 * ViewDataBinding.mapBindings, and the slots are cast to the ImageViews, TextViews and MapView
 * that StationMapBinding expects. Slot 0 is the root LinearLayout. initBinding, which the
 * constructor and invalidateAll both call, sets dirty bit 0x2 and requests a rebind, and
 * executeBindings clears the mask.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import com.amap.api.maps.MapView;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

public class StationMapBindingImpl extends StationMapBinding {

    /**
     * -1 marks everything dirty until initBinding sets 0x2.
     */
    public long dirtyBits = -1;
    public final LinearLayout layoutRoot;
    public static final SparseIntArray sViewsWithIds;

    static {
        // For example, R.id.v_map gets slot 1, which becomes the fifth superclass argument and
        // ends up in vMap.
        SparseIntArray viewIds = new SparseIntArray();
        viewIds.put(R.id.v_map, 1);
        viewIds.put(R.id.tv_navigation, 2);
        viewIds.put(R.id.tv_stationName, 3);
        viewIds.put(R.id.tv_address, 4);
        viewIds.put(R.id.image_local, 5);
        sViewsWithIds = viewIds;
    }

    public StationMapBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 slots: the root plus five mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private StationMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The view with id tv_navigation (slot 2) is cast to ImageView and passed as
        // imageNavigation, so the layout must declare it as an ImageView.
        super(bindingComponent, root, 1, (ImageView) bindings[5]
                , (TextView) bindings[4]
                , (ImageView) bindings[2]
                , (TextView) bindings[3]
                , (MapView) bindings[1]

        );
        // Slot 0 is filled from the root's binding tag, which is then cleared.
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Runs last so that the rebind is requested on a fully built binding.
        initBinding();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyBits != 0) {
                return true;
            }
        }
        return false;
    }

    public void initBinding() {
        synchronized (this) {
            // Replaces the mask and then asks the base class to schedule executeBindings.
            dirtyBits = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        initBinding();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 3 is accepted. A null value returns true; a value of the wrong type throws
        // ClassCastException.
        if (3 == variableId) {
            // the model is only type-checked, not kept
            BindingModel model = (BindingModel) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        // Only the mask is cleared; the map and text views are left as they are.
        synchronized (this) {
            dirtyBits = 0;
        }
    }
}
