/*
 * Connects the charging details layout to its views. A static table maps twenty-two view ids to
 * slots 2–23, and ViewDataBinding.mapBindings fills a 24-slot array from the inflated root. The
 * private constructor passes slots 2–23 to ChargingDetailsBinding, keeps slot 0 as a
 * NestedScrollView and slot 1 as a LinearLayout, then marks the binding dirty. State is a single
 * dirty-bit mask: initBinding and invalidateAll set it to 0x2 and request a rebind,
 * hasPendingBindings reports it as nonzero, and executeBindings clears it without touching any
 * view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

public class ChargingDetailsBindingImpl extends ChargingDetailsBinding {

    /**
     * Set to -1 after the super constructor returns, so the binding reads as pending until
     * initBinding replaces the mask.
     */
    public long dirtyBits = -1;
    public final NestedScrollView scrollView;
    public final LinearLayout layoutRoot;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slots 0 and 1 are left out, so the table starts at 2. For example, R.id.txt_yysj maps to
        // slot 19, which is the last of the 22 arguments passed to the superclass.
        SparseIntArray viewIds = new SparseIntArray();
        viewIds.put(R.id.connector_layout, 2);
        viewIds.put(R.id.tv_connector_num, 3);
        viewIds.put(R.id.tv_connector_cost_details, 4);
        viewIds.put(R.id.connector_layout_content, 5);
        viewIds.put(R.id.tv_current_price, 6);
        viewIds.put(R.id.tv_station_name, 7);
        viewIds.put(R.id.tv_stopcar, 8);
        viewIds.put(R.id.direct_layout, 9);
        viewIds.put(R.id.tv_direct, 10);
        viewIds.put(R.id.tv_direct_cost_details, 11);
        viewIds.put(R.id.direct_layout_content, 12);
        viewIds.put(R.id.tv_direct_price, 13);
        viewIds.put(R.id.tv_description_desc, 14);
        viewIds.put(R.id.tv_stopcar2, 15);
        viewIds.put(R.id.lbl_stopcar_price, 16);
        viewIds.put(R.id.txt_stopcar_price, 17);
        viewIds.put(R.id.tv_charging_business_hours, 18);
        viewIds.put(R.id.txt_yysj, 19);
        viewIds.put(R.id.tv_telephone_service, 20);
        viewIds.put(R.id.txt_servicetel, 21);
        viewIds.put(R.id.tv_method_of_payment, 22);
        viewIds.put(R.id.txt_paytype, 23);
        sViewsWithIds = viewIds;
    }

    public ChargingDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 24 slots: the two untabled slots 0 and 1 plus the 22 mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, null, sViewsWithIds));
    }

    private ChargingDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2, 5, 9 and 12 are cast to RelativeLayout and every other slot to TextView. If a
        // layout changes a view's type, the failure shows up here as a ClassCastException during
        // inflation.
        super(bindingComponent, root, 1, (RelativeLayout) bindings[2]
                , (RelativeLayout) bindings[5]
                , (RelativeLayout) bindings[9]
                , (RelativeLayout) bindings[12]
                , (TextView) bindings[16]
                , (TextView) bindings[18]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[6]
                , (TextView) bindings[14]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[13]
                , (TextView) bindings[22]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[15]
                , (TextView) bindings[20]
                , (TextView) bindings[23]
                , (TextView) bindings[21]
                , (TextView) bindings[17]
                , (TextView) bindings[19]
        );
        // Neither slot 0 nor slot 1 appears in the id table; mapBindings places both from their
        // binding tags, and each tag is cleared right after the view is stored.
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.layoutRoot = (LinearLayout) bindings[1];
        this.layoutRoot.setTag(null);
        // Lets the data binding library find this binding from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Called only after the final fields are assigned, so the requested rebind sees a fully
        // built object.
        initBinding();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit still set, including the starting -1, means a rebind is pending.
            if (dirtyBits != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        initBinding();
    }

    public void initBinding() {
        synchronized (this) {
            // Overwrites the mask rather than adding a bit, so earlier bits are dropped.
            dirtyBits = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts only id 3 and returns false for every other id. A null value passes the cast,
        // and a value of another type throws ClassCastException.
        if (3 == variableId) {
            // the model is only type-checked, not kept
            BindingModel model = (BindingModel) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only clears the mask; no view is updated, so hasPendingBindings turns false right
            // after this runs.
            dirtyBits = 0;
        }
    }
}
