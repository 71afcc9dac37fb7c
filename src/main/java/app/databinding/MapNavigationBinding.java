/*
 * Binds the map navigation layout: mapBindings fills a three-slot array using the id table, and
 * the private constructor hands the text and map views to the superclass, keeps the root, tags it
 * with this binding and calls invalidateAll. dirtyFlags goes from -1 to 2 there, back to 0 in
 * executeBindings, and hasPendingBindings reports whether it is non-zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import com.amap.api.maps.MapView;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

public class MapNavigationBinding extends app.common.core.databinding.FragmentLocationMapBinding {

    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.v_map, 1);
        VIEWS_WITH_IDS.put(R.id.tv_navigation, 2);
    }

    public final LinearLayout rootLayout;

    public long dirtyFlags = -1L;

    public MapNavigationBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, VIEWS_WITH_IDS));
    }

    // Receives the views mapped once from the layout.
    private MapNavigationBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        // The superclass takes the text view before the map, so slot 2 (tv_navigation) precedes
        // slot 1 (v_map) here.
        super(bindingComponent, view, 1, (TextView) views[2], (MapView) views[1]);

        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);

        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean isValid = false;

        // Only id 3 returns true, after casting the value to BindingModel; any other id returns
        // false.
        if (3 == variableId) {
            BindingModel bindingModel = (BindingModel) variable;
            isValid = true;
        }

        return isValid;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
