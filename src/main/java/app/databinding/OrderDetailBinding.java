/*
 * Binds the order detail layout to the fields of OrderDetailBaseBinding. mapBindings collects 29
 * views into an array: two outer LinearLayouts at indexes 0 and 1, and 27 views at the indexes
 * listed in viewIdMap. The private constructor casts each slot to its expected type and passes the
 * slots to the base constructor in its parameter order. Pending state lives in dirtyFlags, guarded
 * by the instance lock: invalidateAll sets it to 2 and requests a rebind, and executeBindings
 * resets it to 0 without writing to any view. setVariable accepts a BindingModel under id 3 only.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import com.google.android.material.tabs.TabLayout;
import com.telrolio.glcxw.base.views.WrapContentHeightViewPager;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

public class OrderDetailBinding extends OrderDetailBaseBinding {
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;
    public final LinearLayout leftLayout2;
    public final LinearLayout rightLayout2;

    public OrderDetailBinding(DataBindingComponent component, View view) {
        // Indexes run from 0 to 28, so the largest viewIdMap index, 28, plus one gives 29.
        this(component, view, ViewDataBinding.mapBindings(component, view, 29, null, viewIdMap));
    }

    private OrderDetailBinding(DataBindingComponent component, View view, Object[] objects) {
        // The 27 view arguments follow the base parameter order, not index order. objects[25]
        // (ll_bottom) comes first, and objects[3] (ns_view) and objects[2] (rl_content) fill
        // nsView and rlContent in that order. objects[9] (v_trans) comes last, after objects[20]
        // (v_pager).
        super(component,
                view,
                1,
                (LinearLayout)objects[25],
                (LinearLayout)objects[22],
                (RelativeLayout)objects[19],
                (LinearLayout)objects[17],
                (NestedScrollView)objects[3],
                (RelativeLayout)objects[2],
                (TabLayout)objects[21],
                (TextView)objects[27],
                (TextView)objects[6],
                (TextView)objects[11],
                (TextView)objects[23],
                (TextView)objects[26],
                (TextView)objects[15],
                (TextView)objects[13],
                (TextView)objects[14],
                (TextView)objects[28],
                (TextView)objects[16],
                (TextView)objects[18],
                (TextView)objects[24],
                (TextView)objects[7],
                (TextView)objects[12],
                (TextView)objects[5],
                (TextView)objects[8],
                (TextView)objects[10],
                (TextView)objects[4],
                (WrapContentHeightViewPager)objects[20],
                (ImageView)objects[9]);
        this.dirtyFlags = -1L;
        this.leftLayout2 = (LinearLayout)objects[0];
        // Neither outer layout has a viewIdMap entry; both are found by layout tag, and the tags
        // are cleared once mapping is done.
        this.leftLayout2.setTag((Object)null);
        this.rightLayout2 = (LinearLayout)objects[1];
        this.rightLayout2.setTag((Object)null);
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
        // Each value is an index into the objects array above. Because the constructor casts by
        // position, changing a number here without changing the matching objects[n] puts the wrong
        // view into a field or throws ClassCastException.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.rl_content, 2);
        viewIdMap.put(R.id.ns_view, 3);
        viewIdMap.put(R.id.tv_type, 4);
        viewIdMap.put(R.id.tv_ticket_count, 5);
        viewIdMap.put(R.id.tv_city_from, 6);
        viewIdMap.put(R.id.tv_station_from, 7);
        viewIdMap.put(R.id.tv_trans_name, 8);
        viewIdMap.put(R.id.v_trans, 9);
        viewIdMap.put(R.id.tv_trans_time, 10);
        viewIdMap.put(R.id.tv_city_to, 11);
        viewIdMap.put(R.id.tv_station_to, 12);
        viewIdMap.put(R.id.tv_no, 13);
        viewIdMap.put(R.id.tv_order_time, 14);
        viewIdMap.put(R.id.tv_money, 15);
        viewIdMap.put(R.id.tv_pay_status, 16);
        viewIdMap.put(R.id.ll_tip, 17);
        viewIdMap.put(R.id.tv_remark, 18);
        viewIdMap.put(R.id.ll_proof, 19);
        viewIdMap.put(R.id.v_pager, 20);
        viewIdMap.put(R.id.tab_layout, 21);
        viewIdMap.put(R.id.ll_give, 22);
        viewIdMap.put(R.id.tv_give, 23);
        viewIdMap.put(R.id.tv_return, 24);
        viewIdMap.put(R.id.ll_bottom, 25);
        viewIdMap.put(R.id.tv_left_time, 26);
        viewIdMap.put(R.id.tv_cancel, 27);
        viewIdMap.put(R.id.tv_pay, 28);
    }
}
