/*
 * Maps a charging pile screen into 29 slots. The RelativeLayout root in slot 0 and a bottom
 * LinearLayout in slot 1 stay in this class. The 27 views in slots 2 to 28 go to
 * UserCenterBinding: check boxes, buttons, image views, layouts, a refresh header and layout, a
 * recycler view and a map view. Updates follow the shared cycle: invalidateAll sets dirtyFlags to
 * 0x2 and requests a rebind, executeBindings resets it under the same lock, and hasPendingBindings
 * reports whether it is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import com.amap.api.maps.MapView;
import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

public class ChargingPileBinding extends UserCenterBinding  {

    /**
     * Each id takes one slot from 2 to 28. Every slot number must stay below the 29 passed to
     * mapBindings, because the returned array has exactly that many entries.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.layout_charging_pile_item, 2);
        viewIdMap.put(R.id.layout_map, 3);
        viewIdMap.put(R.id.v_map, 4);
        viewIdMap.put(R.id.layout_tip, 5);
        viewIdMap.put(R.id.image_local, 6);
        viewIdMap.put(R.id.srl_charging_pile_refresh, 7);
        viewIdMap.put(R.id.header, 8);
        viewIdMap.put(R.id.recycler_view, 9);
        viewIdMap.put(R.id.iv_charging_pile_scan, 10);
        viewIdMap.put(R.id.layout_one, 11);
        viewIdMap.put(R.id.et_charging_pile_search, 12);
        viewIdMap.put(R.id.btn_list_map_switch, 13);
        viewIdMap.put(R.id.tv_charging_filter, 14);
        viewIdMap.put(R.id.cbx_charging_pile_free, 15);
        viewIdMap.put(R.id.cbx_charging_pile_fast_charge, 16);
        viewIdMap.put(R.id.cbx_charging_pile_slow_charge, 17);
        viewIdMap.put(R.id.layout_choose, 18);
        viewIdMap.put(R.id.cbx_just_free, 19);
        viewIdMap.put(R.id.cbx_nationalStandard2011, 20);
        viewIdMap.put(R.id.cbx_nationalStandard2015, 21);
        viewIdMap.put(R.id.cbx_service_type_fast_charge, 22);
        viewIdMap.put(R.id.cbx_service_type_slow_charge, 23);
        viewIdMap.put(R.id.btn_charging_reset, 24);
        viewIdMap.put(R.id.btn_charging_confirm, 25);
        viewIdMap.put(R.id.layout_off_hand_charge, 26);
        viewIdMap.put(R.id.layout_detail, 27);
        viewIdMap.put(R.id.iv_charging_pile_item_scan, 28);
    }

    /**
     * Starts at -1 so the binding counts as pending. The constructor's invalidateAll then replaces
     * this with 0x2.
     */
    public long dirtyFlags = -1L;

    public final RelativeLayout rootLayout;

    public final LinearLayout bottomLayout;

    public ChargingPileBinding(DataBindingComponent o, View v) {
        // 29 = root (0) + bottom layout (1) + the 27 mapped ids (2 through 28).
        this(o, v, ViewDataBinding.mapBindings(o, v, 29, null, viewIdMap));
    }

    // the views are looked up before the base class is built
    private ChargingPileBinding(DataBindingComponent o, View v, Object[] dataBinding) {
        // Order follows UserCenterBinding's parameters. Confirm (25) and reset (24) come first,
        // then the switch (13), then the eight check boxes from slots 16, 15, 17 and 19 to 23.
        // Slot 2 is cast only to View, so any view type fits there. Every other slot throws
        // ClassCastException if the layout holds a different class.
        super(o, v, 1
            , (TextView) dataBinding[25]
            , (TextView) dataBinding[24]
            , (TextView) dataBinding[13]
            , (CheckBox) dataBinding[16]
            , (CheckBox) dataBinding[15]
            , (CheckBox) dataBinding[17]
            , (CheckBox) dataBinding[19]
            , (CheckBox) dataBinding[20]
            , (CheckBox) dataBinding[21]
            , (CheckBox) dataBinding[22]
            , (CheckBox) dataBinding[23]
            , (TextView) dataBinding[12]
            , (MaterialHeader) dataBinding[8]
            , (ImageView) dataBinding[6]
            , (ImageView) dataBinding[28]
            , (ImageView) dataBinding[10]
            , (View) dataBinding[2]
            , (LinearLayout) dataBinding[18]
            , (LinearLayout) dataBinding[27]
            , (LinearLayout) dataBinding[3]
            , (LinearLayout) dataBinding[26]
            , (LinearLayout) dataBinding[11]
            , (LinearLayout) dataBinding[5]
            , (RefreshLoadMoreRecyclerView) dataBinding[9]
            , (SmartRefreshLayout) dataBinding[7]
            , (TextView) dataBinding[14]
            , (MapView) dataBinding[4]
        );

        this.rootLayout = (RelativeLayout) dataBinding[0];
        this.rootLayout.setTag(null);
        // Slot 1 has no entry in the id map, yet it is read here as a LinearLayout.
        this.bottomLayout = (LinearLayout) dataBinding[1];
        this.bottomLayout.setTag(null);

        v.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Runs last, after both fields are set, so the first rebind sees a fully built binding.
        invalidateAll();

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means pending, whether the value is the initial -1 or the 0x2 set by
            // invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 7 is recognised, unlike the siblings that use 3. Null passes the cast and
        // returns true; other ids return false.
        if (7 == variableId) {
            // the cast rejects values of another type
            BindingModel model = (BindingModel) variable;
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Resetting to zero makes hasPendingBindings false until the next invalidateAll.
            dirtyFlags = 0L;
        }
    }

}
