/*
 * Binds the car park details layout to the views declared by FragmentCarParkDetailsBinding. The
 * public constructor has ViewDataBinding.mapBindings collect seven views into an array, with the
 * root at index 0 and the others at the indexes given by viewIdMap. The private constructor passes
 * indexes 1 to 6 to the superclass and keeps the root itself. dirtyFlags is read and written under
 * the instance lock: invalidateAll sets it and requests a rebind, hasPendingBindings tests it, and
 * executeBindings clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.databinding.model.BalanceDetailModel;
import androidx.databinding.DataBindingComponent;

public class CarParkBinding extends FragmentCarParkDetailsBinding {
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;
    public final RelativeLayout rootLayout;

    public CarParkBinding(DataBindingComponent component, View view) {
        // The count 7 must be one more than the largest index in viewIdMap, because index 0 holds
        // the root; adding a mapped view means raising it.
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, null, viewIdMap));
    }

    private CarParkBinding(DataBindingComponent component, View view, Object[] objects) {
        // Arguments follow the superclass parameter order, not index order: objects[2] is the
        // header (R.id.header maps to 2) and objects[4] is the icon.
        super(component, view, 1, (MaterialHeader)objects[2], (ImageView)objects[4], (LinearLayout)objects[3], (RefreshLoadMoreRecyclerView)objects[6], (SmartRefreshLayout)objects[1], (TextView)objects[5]);
        this.dirtyFlags = -1L;
        this.rootLayout = (RelativeLayout)objects[0];
        this.rootLayout.setTag((Object)null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The -1 written above is replaced by 2 here before the constructor returns, so a new
        // binding reports pending bindings until executeBindings runs.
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
        // A value of another type under id 9 makes the cast below throw ClassCastException even
        // though the id matched.
        if (9 == variableId) {
            // only type-checked, nothing is bound from it
            BalanceDetailModel model = (BalanceDetailModel)value;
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
        CarParkBinding.viewIdMap.put(R.id.swipe_layout, 1);
        CarParkBinding.viewIdMap.put(R.id.header, 2);
        CarParkBinding.viewIdMap.put(R.id.layout_tank_money, 3);
        CarParkBinding.viewIdMap.put(R.id.iv_icon, 4);
        CarParkBinding.viewIdMap.put(R.id.tv_car_park_account, 5);
        CarParkBinding.viewIdMap.put(R.id.rv_car_park_list, 6);
    }
}
