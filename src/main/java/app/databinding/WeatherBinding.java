/*
 * Binds a weather screen. mapBindings fills an 8-slot array and seven views go to
 * WeatherBaseBinding, including the SmartRefreshLayout taken from slot 0. The LinearLayout from
 * slot 1 is kept here. Both tag-found views have their tags cleared before invalidateAll marks the
 * binding dirty. executeBindings only resets dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.databinding.DataBindingComponent;

public class WeatherBinding extends WeatherBaseBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Ids fill slots 2 to 7. Slots 0 and 1 are left for views found by tag, so the array
        // length is 8.
        viewIdMap.put(R.id.header, 2);
        viewIdMap.put(R.id.iv_location, 3);
        viewIdMap.put(R.id.tv_city, 4);
        viewIdMap.put(R.id.tv_temperature, 5);
        viewIdMap.put(R.id.et_search, 6);
        viewIdMap.put(R.id.recycler_view, 7);
    }

    public long dirtyFlags = -1L;

    public final LinearLayout rootLayout;

    public WeatherBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, viewIdMap));
    }

    private WeatherBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 0 goes to the superclass as swipeLayout and slot 1 becomes rootLayout. If the view
        // types under those tags change, the casts throw during construction.
        super(bindingComponent, view, 1, (TextView) bindings[6], (MaterialHeader) bindings[2], (ImageView) bindings[3]
                , (RefreshLoadMoreRecyclerView) bindings[7], (SmartRefreshLayout) bindings[0], (TextView) bindings[4], (TextView) bindings[5]);
        this.rootLayout = ((LinearLayout) bindings[1]);
        this.rootLayout.setTag(null);
        // swipeLayout came from slot 0, which only a tag fills, so that tag is cleared like
        // rootLayout's.
        this.swipeLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
        boolean variableSet = true;
        switch (variableId) {
            // For example, setVariable(3, model) returns true and changes nothing, and
            // setVariable(9, model) returns false. A non-BindingModel value under id 3 throws
            // ClassCastException.
            case 3:
                // only type-checked; this layout binds nothing from it
                app.databinding.model.BindingModel model = (app.databinding.model.BindingModel) variable;
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
