/*
 * Binds a layout of five identified views to the base binding's fields and carries no data into
 * them. The constructor maps the views into an array by the slots in viewIdMap, passes them on and
 * schedules a first pass. dirtyFlags tracks pending work: markDirty sets it and asks for a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.model.BindingModel;

import cn.com.peltario.R;

import com.telrolio.glcxw.base.views.PasswordEditText;

public class PasswordSetBinding extends PasswordRegisterBinding {

    /**
     * Slot numbers index the array filled by mapBindings; slot 0 holds the root, read as
     * rootLayout.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.v_bg, 1);
        viewIdMap.put(R.id.ll_layout, 2);
        viewIdMap.put(R.id.et_pwd, 3);
        viewIdMap.put(R.id.et_pwd_confirm, 4);
        viewIdMap.put(R.id.btn_confirm, 5);
    }

    public final NestedScrollView rootLayout;

    public long dirtyFlags = -1L;

    public PasswordSetBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus the five mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }

    private PasswordSetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,
                (Button) bindings[5],
                (PasswordEditText) bindings[3],
                (PasswordEditText) bindings[4],
                (LinearLayout) bindings[2],
                (View) bindings[1]);
        rootLayout = (NestedScrollView) bindings[0];
        rootLayout.setTag(null);
        // Tags the root with this binding so it can be found again from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // The variable is only type-checked; nothing is bound from it.
        if (3 == variableId) {
            // A non-null value of another type throws ClassCastException; null passes the cast.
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
