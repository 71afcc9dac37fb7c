/*
 * Binding for a layout holding a text view and a button, passed to the base binding from slots 1
 * and 2; setting variable 3 is accepted but changes nothing shown.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.model.BindingModel;

import cn.com.peltario.R;

public class UnsubscribeBinding extends ButtonTextBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.tv_unsubscribe_phone, 1);
        viewIdMap.put(R.id.btn_contact_customer_service, 2);
    }

    public final LinearLayout rootLayout;

    public long dirtyFlags = -1L;

    public UnsubscribeBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: root, text view and button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private UnsubscribeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The button in slot 2 goes before the text view in slot 1, matching the base
        // constructor's parameter order.
        super(bindingComponent, root, 1,
                (Button) bindings[2],
                (TextView) bindings[1]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The rebind request lets executeBindings run on a later frame and clear the flags.
        markDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that markDirty and executeBindings use when writing.
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // The variable is only type-checked; nothing is bound from it.
        if (3 == variableId) {
            BindingModel model = (BindingModel) variable;
            variableSet = true;
        } else {
            // Other IDs return false and the value is ignored.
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
