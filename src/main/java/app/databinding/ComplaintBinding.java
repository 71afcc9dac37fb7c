/*
 * Binds a service layout whose root LinearLayout wraps a second LinearLayout, a refreshable list
 * and three TextViews. mapBindings fills eight slots, and the private constructor gives indexes 2
 * to 7 to FragmentServiceBinding while keeping the two outer layouts as its own fields. dirtyFlags
 * is set to 2 by invalidateAll, which then requests a rebind. executeBindings clears it under the
 * same lock and changes no view. Variable id 3 is accepted as a BindingModel, and every other id
 * returns false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

public class ComplaintBinding extends FragmentServiceBinding {
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;
    public final LinearLayout rootLayout;
    public final LinearLayout contentLayout;

    public ComplaintBinding(DataBindingComponent component, View view) {
        // Indexes 0 and 1, the root and the content layout, have no viewIdMap entry; indexes 2 to
        // 7 come from the static block, so 7 plus one gives eight.
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, null, viewIdMap));
    }

    private ComplaintBinding(DataBindingComponent component, View view, Object[] objects) {
        // The superclass takes tv_complaint (objects[7]) before tv_phone and tv_time (objects[4]
        // and objects[5]), so argument order differs from index order.
        super(component, view, 1, (MaterialHeader)objects[3], (RefreshLoadMoreRecyclerView)objects[6], (SmartRefreshLayout)objects[2], (TextView)objects[7], (TextView)objects[4], (TextView)objects[5]);
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout)objects[0];
        this.rootLayout.setTag((Object)null);
        // Like the root, this layout is located by its layout tag rather than by id, and that tag
        // is cleared once the array is filled.
        this.contentLayout = (LinearLayout)objects[1];
        this.contentLayout.setTag((Object)null);
        // Tags the root with this binding before invalidateAll, so all fields are assigned when
        // requestRebind() runs.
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
        ComplaintBinding.viewIdMap.put(R.id.swipe_layout, 2);
        ComplaintBinding.viewIdMap.put(R.id.header, 3);
        ComplaintBinding.viewIdMap.put(R.id.tv_phone, 4);
        ComplaintBinding.viewIdMap.put(R.id.tv_time, 5);
        ComplaintBinding.viewIdMap.put(R.id.recycler_view, 6);
        ComplaintBinding.viewIdMap.put(R.id.tv_complaint, 7);
    }
}
