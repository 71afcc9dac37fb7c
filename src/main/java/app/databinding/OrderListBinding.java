/*
 * Binds an order list layout made of a toolbar area and a pull-to-refresh list to the fields of
 * ToolbarBaseBinding. mapBindings returns eleven slots. Index 0 is the root RelativeLayout kept
 * here, and indexes 1 to 10 come from viewIdMap and go to the superclass. invalidateAll sets
 * dirtyFlags to 2 under the instance lock and requests a rebind. executeBindings only resets it to
 * 0. setVariable claims variable id 9 alone.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import com.google.android.material.appbar.AppBarLayout;
import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.databinding.model.BalanceDetailModel;
import androidx.databinding.DataBindingComponent;

public class OrderListBinding extends ToolbarBaseBinding {
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;
    public final RelativeLayout rootLayout2;

    public OrderListBinding(DataBindingComponent component, View view) {
        // Eleven slots: the root at 0 plus indexes 1 to 10 from viewIdMap.
        this(component, view, ViewDataBinding.mapBindings(component, view, 11, null, viewIdMap));
    }

    private OrderListBinding(DataBindingComponent component, View view, Object[] objects) {
        // ToolbarBaseBinding receives views out of index order. It takes the header (9) first,
        // then iv_arrow_down (6) before iv_close (3), then the recycler view (10), swipe layout
        // (8), app bar (1), title view (4) and toolbar (2). The two TextViews come last:
        // tv_center_title (5) and tv_right (7).
        super(component, view, 1, (MaterialHeader)objects[9], (ImageView)objects[6], (ImageView)objects[3], (RefreshLoadMoreRecyclerView)objects[10], (SmartRefreshLayout)objects[8], (AppBarLayout)objects[1], (LinearLayout)objects[4], (Toolbar)objects[2], (TextView)objects[5], (TextView)objects[7]);
        this.dirtyFlags = -1L;
        // The root has no viewIdMap entry; it is found by its layout tag, which the next line
        // clears.
        this.rootLayout2 = (RelativeLayout)objects[0];
        this.rootLayout2.setTag((Object)null);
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
        // Id 9 expects a BalanceDetailModel, the same pairing CarParkBinding uses; an object of
        // any other type under this id makes the cast throw ClassCastException.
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
        OrderListBinding.viewIdMap.put(R.id.title_bar_layout, 1);
        OrderListBinding.viewIdMap.put(R.id.tool_bar, 2);
        OrderListBinding.viewIdMap.put(R.id.iv_close, 3);
        OrderListBinding.viewIdMap.put(R.id.title_view, 4);
        OrderListBinding.viewIdMap.put(R.id.tv_center_title, 5);
        OrderListBinding.viewIdMap.put(R.id.iv_arrow_down, 6);
        OrderListBinding.viewIdMap.put(R.id.tv_right, 7);
        OrderListBinding.viewIdMap.put(R.id.swipe_layout, 8);
        OrderListBinding.viewIdMap.put(R.id.header, 9);
        OrderListBinding.viewIdMap.put(R.id.order_recycler_view, 10);
    }
}
