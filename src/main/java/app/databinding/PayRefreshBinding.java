/*
 * Binding for a layout of eight identified views, among them a refresh layout with its header and
 * a recycler view, which it hands to the base binding without binding any data. Its dirty state
 * goes -1 when built, 0x2 after markDirty and 0 after executeBindings, and any nonzero value
 * counts as pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.model.BindingModel;

import cn.com.peltario.R;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PayRefreshBinding extends FragmentParkingPayBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.swipe_layout, 1);
        viewIdMap.put(R.id.header, 2);
        viewIdMap.put(R.id.layout_pay, 3);
        viewIdMap.put(R.id.recycler_view_pay, 4);
        viewIdMap.put(R.id.layout_btn, 5);
        viewIdMap.put(R.id.layout_refresh, 6);
        viewIdMap.put(R.id.txt_refresh, 7);
        viewIdMap.put(R.id.btn_status, 8);
    }

    public final RelativeLayout rootLayout;

    public long dirtyFlags = -1L;

    public PayRefreshBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root at 0, then the eight views numbered in viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIdMap));
    }

    private PayRefreshBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 8 comes first and
        // slot 1 second to last.
        super(bindingComponent, root, 1,
                (TextView) bindings[8],
                (MaterialHeader) bindings[2],
                (RelativeLayout) bindings[5],
                (LinearLayout) bindings[3],
                (LinearLayout) bindings[6],
                (RecyclerView) bindings[4],
                (SmartRefreshLayout) bindings[1],
                (TextView) bindings[7]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Leaves dirtyFlags nonzero and requests a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
        markDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public void markDirty() {
        synchronized (this) {
            // Assigns rather than adds bits, so repeated calls leave the same value.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // The variable is only type-checked; nothing is bound from it.
        if (3 == variableId) {
            // Only variable ID 3 is accepted; any other ID returns false.
            BindingModel model = (BindingModel) variable;
            variableSet = true;
        } else {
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
