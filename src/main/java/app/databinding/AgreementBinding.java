/*
 * Binds an agreement screen. The constructor has ViewDataBinding.mapBindings collect the layout's
 * views into a 13-slot array, passes twelve of them to InfoBinding by slot and keeps the root
 * itself. dirtyFlags tracks pending work: construction ends with invalidateAll, which sets the
 * flag and requests a rebind, and executeBindings only clears it because no view here takes a
 * value from a variable. setVariable accepts a single id and binds nothing from it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import androidx.databinding.DataBindingComponent;

public class AgreementBinding extends InfoBinding {

    /**
     * Maps view ids to slots 1 to 12 of the bindings array. Slot 0 has no entry, so mapBindings
     * fills it from a data-binding tag, not from an id.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.ll_agreement, 1);
        viewIdMap.put(R.id.tv_real_name, 2);
        viewIdMap.put(R.id.iv_agreement_status, 3);
        viewIdMap.put(R.id.ll_agreement_list, 4);
        viewIdMap.put(R.id.tv_glcxw_agreement, 5);
        viewIdMap.put(R.id.tv_charge_agreement, 6);
        viewIdMap.put(R.id.ll_policy, 7);
        viewIdMap.put(R.id.iv_policy_status, 8);
        viewIdMap.put(R.id.ll_policy_list, 9);
        viewIdMap.put(R.id.tv_glcxw_policy, 10);
        viewIdMap.put(R.id.tv_charge_policy, 11);
        viewIdMap.put(R.id.tv_permission, 12);
    }

    /**
     * Starts with every bit set, and the constructor's invalidateAll sets it to 2 before any
     * binding runs.
     */
    public long dirtyFlags = -1L;

    public final LinearLayout rootLayout;

    public AgreementBinding(DataBindingComponent bindingComponent, View view) {
        // 13 is the array length: one more than the highest slot in viewIdMap, which is 12.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 13, null, viewIdMap));
    }

    private AgreementBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Views are taken from the array out of slot order, for example slot 3 first and slot 2
        // last. Each index must match viewIdMap and the superclass parameter it feeds, or the cast
        // fails with ClassCastException during construction.
        super(bindingComponent, view, 1, (ImageView) bindings[3], (ImageView) bindings[8], (LinearLayout) bindings[1], (LinearLayout) bindings[4]
                , (LinearLayout) bindings[7], (LinearLayout) bindings[9], (TextView) bindings[6], (TextView) bindings[11], (TextView) bindings[5]
                , (TextView) bindings[10], (TextView) bindings[12], (TextView) bindings[2]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        // The root was found through its tag, so the tag is cleared once the view is held in a
        // field.
        this.rootLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings use to write
        // it.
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
            // Only id 3 is accepted, so setVariable(3, model) returns true and any other id
            // returns false. A null passes the cast, but a value of another type throws
            // ClassCastException. No rebind is requested.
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
        // Clearing the flag makes hasPendingBindings return false until invalidateAll runs again.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
