/*
 * Binds a layout holding a map, a search field, a bottom sheet and a list. It finds the views once
 * through ViewDataBinding.mapBindings and passes them to the parent constructor. viewIndexMap
 * turns each view id into a slot of the resulting array. Slots 0 and 1 are not in the map; they
 * hold the root and content layouts, which are kept here. Pending state is one long: the
 * constructor marks it dirty and asks for a rebind, and executeBindings clears it without touching
 * any view.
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

import com.amap.api.maps.MapView;
import com.telrolio.glcxw.base.views.BusLineView;
import com.telrolio.glcxw.base.views.TextViewWithoutPadding;
import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;

import app.databinding.model.BusLineInfo;
import androidx.databinding.DataBindingComponent;

public class BusLineBinding extends BusLineMapBinding {

    /**
     * Filled once in the static block and shared by every instance. If a mapped view is absent
     * from the inflated layout, its slot stays null, and the casts below pass that null on.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    /**
     * -1L has every bit set. The constructor's invalidateAll replaces it with 0x2L, and any
     * nonzero value counts as pending.
     */
    public long mDirtyFlags = -1L;
    static {
        // Ids start at slot 2 because slots 0 and 1 are filled by mapBindings from view tags, not
        // from this map.
        viewIndexMap.put(R.id.v_map, 2);
        viewIndexMap.put(R.id.et_search, 3);
        viewIndexMap.put(R.id.coordinator_layout, 4);
        viewIndexMap.put(R.id.bottom_sheet, 5);
        viewIndexMap.put(R.id.v_drag, 6);
        viewIndexMap.put(R.id.fold_open_view, 7);
        viewIndexMap.put(R.id.tv_line, 8);
        viewIndexMap.put(R.id.tv_price, 9);
        viewIndexMap.put(R.id.v_heart, 10);
        viewIndexMap.put(R.id.tv_from, 11);
        viewIndexMap.put(R.id.tv_to, 12);
        viewIndexMap.put(R.id.tv_line_change, 13);
        viewIndexMap.put(R.id.tv_time_start, 14);
        viewIndexMap.put(R.id.tv_time_end, 15);
        viewIndexMap.put(R.id.tv_wait_time, 16);
        viewIndexMap.put(R.id.tv_line_length, 17);
        viewIndexMap.put(R.id.tv_selected, 18);
        viewIndexMap.put(R.id.rl_1, 19);
        viewIndexMap.put(R.id.v_time_1, 20);
        viewIndexMap.put(R.id.tv_m_1, 21);
        viewIndexMap.put(R.id.tv_m_11, 22);
        viewIndexMap.put(R.id.rl_2, 23);
        viewIndexMap.put(R.id.v_time_2, 24);
        viewIndexMap.put(R.id.tv_m_2, 25);
        viewIndexMap.put(R.id.tv_m_22, 26);
        viewIndexMap.put(R.id.rl_3, 27);
        viewIndexMap.put(R.id.v_time_3, 28);
        viewIndexMap.put(R.id.tv_m_3, 29);
        viewIndexMap.put(R.id.tv_m_33, 30);
        viewIndexMap.put(R.id.bus_view, 31);
        viewIndexMap.put(R.id.rl_recycler, 32);
        viewIndexMap.put(R.id.recycler_view, 33);
    }
    public final RelativeLayout rootLayout;
    public final LinearLayout contentLayout;

    public BusLineBinding(DataBindingComponent bindingComponent, View root) {
        // 34 is the array length, one more than the highest slot, 33 for recycler_view. A new view
        // given slot 34 needs this raised to 35, or its slot falls outside the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 34, null, viewIndexMap));
    }

    // The views are looked up once and then handed out from the same array.
    private BusLineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Which cast lands in which parent field depends only on the parent's parameter order, not
        // on slot order. Each cast checks only the class, so two same-typed views in the wrong
        // positions still compile and run.
        super(bindingComponent, root, 1
                , (RelativeLayout) bindings[5]
                , (BusLineView) bindings[31]
                , (RelativeLayout) bindings[4]
                , (TextView) bindings[3]
                , (ImageView) bindings[7]
                , (RefreshLoadMoreRecyclerView) bindings[33]
                , (RelativeLayout) bindings[19]
                , (RelativeLayout) bindings[23]
                , (RelativeLayout) bindings[27]
                , (RelativeLayout) bindings[32]
                , (TextView) bindings[11]
                , (TextView) bindings[8]
                , (TextView) bindings[13]
                , (TextView) bindings[17]
                , (TextViewWithoutPadding) bindings[14]
                , (TextViewWithoutPadding) bindings[22]
                , (TextViewWithoutPadding) bindings[25]
                , (TextViewWithoutPadding) bindings[26]
                , (TextViewWithoutPadding) bindings[29]
                , (TextViewWithoutPadding) bindings[30]
                , (TextView) bindings[9]
                , (TextView) bindings[18]
                , (TextView) bindings[12]
                , (TextView) bindings[15]
                , (TextView) bindings[21]
                , (TextView) bindings[16]
                , (LinearLayout) bindings[6]
                , (ImageView) bindings[10]
                , (MapView) bindings[2]
                , (ImageView) bindings[20]
                , (ImageView) bindings[24]
                , (ImageView) bindings[28]
                );
        // Slot 0 is the layout's outer view. Its tag is cleared once the view is held in a field.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        // Storing this object under the library's dataBinding tag lets the library find this
        // binding again from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // This runs after the field initializers have set mDirtyFlags to -1L. It leaves the value
        // at 0x2L and a rebind requested before the constructor returns.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned, not OR-ed, so earlier bits are dropped;
                // hasPendingBindings only checks for nonzero.
                mDirtyFlags = 0x2L;
        }
        // This is called outside the lock, so the lock guards only the flag write.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Any other id returns false and changes nothing. For id 2, a value that is not a
            // BusLineInfo throws ClassCastException, while null passes the cast and true is
            // returned.
            if (2 == variableId) {
            // the value is only type-checked, not kept
            BusLineInfo info = (BusLineInfo) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // After this, hasPendingBindings reports false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

}
