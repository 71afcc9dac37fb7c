/*
 * Binds a charging screen. mapBindings gathers the views into a 12-slot array using viewIdMap, and
 * the constructor passes eleven of them to ChargeBaseBinding while keeping the RelativeLayout root
 * here. invalidateAll sets dirtyFlags and requests a rebind, and executeBindings only clears it.
 * setVariable recognises id 9 and a BalanceDetailModel, but nothing is bound from that model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import androidx.databinding.DataBindingComponent;

public class ChargeBinding extends ChargeBaseBinding {

    /**
     * Slots 0 and 1 have no id here, so mapBindings fills them from view tags. The constructor
     * clears the tags on both of those views.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.iv_loading, 2);
        viewIdMap.put(R.id.tv_time, 3);
        viewIdMap.put(R.id.tv_station_name, 4);
        viewIdMap.put(R.id.layout_show, 5);
        viewIdMap.put(R.id.layout_btn, 6);
        viewIdMap.put(R.id.tv_charge_gun_num, 7);
        viewIdMap.put(R.id.tv_consumption_money, 8);
        viewIdMap.put(R.id.tv_charge_power_num, 9);
        viewIdMap.put(R.id.tv_surplus_money, 10);
        viewIdMap.put(R.id.btn_ok, 11);
    }

    public long dirtyFlags = -1L;

    public final RelativeLayout rootLayout;

    public ChargeBinding(DataBindingComponent bindingComponent, View view) {
        // 12 is the array length, one more than slot 11, the highest in viewIdMap.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, null, viewIdMap));
    }

    private ChargeBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 1 is cast to FrameLayout and slot 11 to Button. Every other index has to agree with
        // the id mapped to it, or the cast throws during construction.
        super(bindingComponent, view, 1, (Button) bindings[11], (FrameLayout) bindings[1], (ImageView) bindings[2]
                , (LinearLayout) bindings[6], (LinearLayout) bindings[5], (TextView) bindings[7], (TextView) bindings[9]
                , (TextView) bindings[8], (TextView) bindings[4], (TextView) bindings[10], (Chronometer) bindings[3]);
        // frameLayout came from slot 1, which only a tag can fill, so its tag is cleared the same
        // way as the root's.
        this.frameLayout.setTag(null);
        this.rootLayout = ((RelativeLayout) bindings[0]);
        this.rootLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets the flag to 2 and requests the first rebind, so a new binding reports pending work.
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
            // Id 9 is accepted here instead of the 3 that the other bindings use, so
            // setVariable(3, model) returns false on this class. A value of the wrong type throws
            // ClassCastException.
            case 9:
                // only type-checked; this layout binds nothing from it
                app.databinding.model.BalanceDetailModel model = (app.databinding.model.BalanceDetailModel) variable;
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
