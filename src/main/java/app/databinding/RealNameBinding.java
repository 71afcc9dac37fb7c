/*
 * Binds a layout with two LinearLayouts and two TextViews to the fields of PaymentBaseBinding.
 * mapBindings fills five slots: the root at 0 and four views at 1 to 4 from viewIdMap. dirtyFlags,
 * guarded by the instance lock, is set to 2 by invalidateAll and cleared by executeBindings, which
 * writes no views. setVariable accepts a BindingModel under id 3.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

public class RealNameBinding extends PaymentBaseBinding {
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;
    public final LinearLayout cameraLayout;

    public RealNameBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, viewIdMap));
    }

    private RealNameBinding(DataBindingComponent component, View view, Object[] objects) {
        // PaymentBaseBinding takes ll_camera (objects[3]) before ll_location (objects[1]),
        // followed by tv_real_name (2) and tv_save (4).
        super(component, view, 1, (LinearLayout)objects[3], (LinearLayout)objects[1], (TextView)objects[2], (TextView)objects[4]);
        this.dirtyFlags = -1L;
        // Despite its name, this field holds objects[0], the root layout, not the ll_camera view
        // passed to the superclass.
        this.cameraLayout = (LinearLayout)objects[0];
        this.cameraLayout.setTag((Object)null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        if (3 == variableId) {
            // only type-checked, nothing is bound from it
            BindingModel model = (BindingModel)value;
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    static {
        viewIdMap = new SparseIntArray();
        RealNameBinding.viewIdMap.put(R.id.ll_location, 1);
        RealNameBinding.viewIdMap.put(R.id.tv_real_name, 2);
        RealNameBinding.viewIdMap.put(R.id.ll_camera, 3);
        RealNameBinding.viewIdMap.put(R.id.tv_save, 4);
    }
}
