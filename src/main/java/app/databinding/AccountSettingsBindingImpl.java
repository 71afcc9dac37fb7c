/*
 * Connects the account settings layout to its views. A static table gives thirteen view ids the
 * slots 1–13. The constructor has ViewDataBinding.mapBindings fill a 14-slot array from the
 * inflated root, passes slots 1–13 to the TransInfoBinding constructor and keeps slot 0 as the
 * root layout. A dirty-bit mask tracks pending work: construction sets bit 0x2 and requests a
 * rebind, and executeBindings only clears the mask, because no view values are computed here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

public class AccountSettingsBindingImpl extends TransInfoBinding {

    /**
     * Starts with every bit set, so hasPendingBindings reports true from field initialization
     * until initBinding narrows the mask to 0x2 at the end of the constructor.
     */
    public long dirtyBits = -1;
    public final LinearLayout layoutRoot;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Keys are view ids and values are slots in the mapBindings array. For example,
        // R.id.tv_logout lands in slot 13, which the private constructor passes as the sixth view
        // argument.
        SparseIntArray viewIds = new SparseIntArray();
        viewIds.put(R.id.ll_real_name, 1);
        viewIds.put(R.id.tv_real_name, 2);
        viewIds.put(R.id.tv_auth, 3);
        viewIds.put(R.id.rl_phone, 4);
        viewIds.put(R.id.tv_phone, 5);
        viewIds.put(R.id.tv_pwd, 6);
        viewIds.put(R.id.tv_unsubscribe, 7);
        viewIds.put(R.id.tv_safe, 8);
        viewIds.put(R.id.tv_service, 9);
        viewIds.put(R.id.tv_about, 10);
        viewIds.put(R.id.ll_version, 11);
        viewIds.put(R.id.tv_version, 12);
        viewIds.put(R.id.tv_logout, 13);
        sViewsWithIds = viewIds;
    }

    public AccountSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size is 14: slot 0 plus the thirteen slots in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private AccountSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach the superclass in its argument order, not in slot order, so a table change
        // means checking both the cast type and the position here.
        super(bindingComponent, root, 1, (LinearLayout) bindings[1]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[4]
                , (TextView) bindings[10]
                , (TextView) bindings[3]
                , (TextView) bindings[13]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[7]
                , (TextView) bindings[12]
        );
        // Slot 0 is not in the id table, so mapBindings fills it from the layout's binding tag;
        // that tag is cleared once the view is captured.
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        // Registers this object on the root, so the data binding library can find the binding from
        // the view later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Runs last, so a rebind is requested only after every field has been assigned.
        initBinding();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero mask counts as pending, including the initial -1.
            if (dirtyBits != 0) {
                return true;
            }
        }
        return false;
    }

    public void initBinding() {
        synchronized (this) {
            // Replaces the whole mask instead of OR-ing into it. requestRebind then asks the base
            // class to schedule executeBindings.
            dirtyBits = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 3 is claimed. A null value passes the cast and still returns true; an object of
        // another type throws ClassCastException.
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
            // Clearing the mask is the only work, so hasPendingBindings returns false until
            // initBinding runs again.
            dirtyBits = 0;
        }
    }
}
