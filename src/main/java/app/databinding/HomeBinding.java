/*
 * Binds a home screen that has a banner and a pull-to-refresh list. mapBindings fills a 7-slot
 * array; the Banner, header, list, background layout and SmartRefreshLayout go to HomeBaseBinding.
 * The views from slots 0 and 1 are kept here with their tags cleared. dirtyFlags is set by
 * invalidateAll and cleared by executeBindings, which touches no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import androidx.databinding.DataBindingComponent;

public class HomeBinding extends HomeBaseBinding {

    /**
     * Ids map to slots 2 through 6. Slots 0 and 1 are left for views that mapBindings finds by
     * tag.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.rl_bg, 2);
        viewIdMap.put(R.id.swipe_layout, 3);
        viewIdMap.put(R.id.header, 4);
        viewIdMap.put(R.id.banner, 5);
        viewIdMap.put(R.id.recycler_view, 6);
    }

    public long dirtyFlags = -1L;

    public final LinearLayout contentLayout;

    public final RelativeLayout rootLayout;

    public HomeBinding(DataBindingComponent bindingComponent, View view) {
        // 7 must stay one more than the highest slot, so adding an id at slot 7 would need this
        // raised to 8.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, viewIdMap));
    }

    private HomeBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slot 5 is first and
        // slot 3 is last.
        super(bindingComponent, view, 1, (Banner) bindings[5], (MaterialHeader) bindings[4]
                , (RefreshLoadMoreRecyclerView) bindings[6], (RelativeLayout) bindings[2], (SmartRefreshLayout) bindings[3]);
        this.rootLayout = ((RelativeLayout) bindings[0]);
        this.rootLayout.setTag(null);
        // contentLayout is slot 1, which is filled only from a tag, so its tag is cleared right
        // after it is read.
        this.contentLayout = ((LinearLayout) bindings[1]);
        this.contentLayout.setTag(null);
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
            // Only id 3 is recognised, and it must carry a BindingModel or null. Other ids return
            // false so the caller can tell the variable was not taken.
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
