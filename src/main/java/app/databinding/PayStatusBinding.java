/*
 * Binds a pay-status screen. mapBindings fills a 3-slot array; the LinearLayout and status
 * TextView found by id go to TextBinding, and the slot-0 root is kept here. As in the other
 * bindings, invalidateAll marks the binding dirty and requests a rebind, and executeBindings
 * clears the flag without updating any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import androidx.databinding.DataBindingComponent;

public class PayStatusBinding extends TextBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Only slots 1 and 2 are filled by id, so the array length passed to mapBindings is 3.
        viewIdMap.put(R.id.ll_ali_pay, 1);
        viewIdMap.put(R.id.tv_status, 2);
    }

    public long dirtyFlags = -1L;

    public final LinearLayout rootLayout;

    public PayStatusBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, viewIdMap));
    }

    private PayStatusBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // A LinearLayout in slot 1 and a TextView in slot 2 are required. Any other view type
        // under those ids makes the cast throw.
        super(bindingComponent, view, 1, (LinearLayout) bindings[1], (TextView) bindings[2]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
        // 2 is the only value written other than 0, so any nonzero flag means a rebind is still
        // due.
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // The BindingModel is cast and then dropped, so a wrong type fails here even though no
            // view uses it.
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
        // Nothing is bound, so hasPendingBindings returns false after this until invalidateAll
        // runs again.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
