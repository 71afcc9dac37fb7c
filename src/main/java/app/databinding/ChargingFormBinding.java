/*
 * Fills the TerminalCodeBinding fields for a form layout holding an EditText and a Button.
 * mapBindings returns three slots: the root LinearLayout at index 0, then the edit field at 1 and
 * the button at 2 through viewIdMap. dirtyFlags, guarded by the instance lock, is set to 2 by
 * invalidateAll and cleared by executeBindings, which updates no views. setVariable accepts only
 * variable id 3 and returns false for any other id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

public class ChargingFormBinding extends TerminalCodeBinding {
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;
    public final LinearLayout rootLayout;

    public ChargingFormBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, viewIdMap));
    }

    private ChargingFormBinding(DataBindingComponent component, View view, Object[] objects) {
        // The Button comes first because that is the TerminalCodeBinding parameter order;
        // objects[2] is btn_define_charging and objects[1] is edit_terminal_code.
        super(component, view, 1, (Button)objects[2], (EditText)objects[1]);
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout)objects[0];
        this.rootLayout.setTag((Object)null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        if (3 == variableId) {
            // only type-checked, nothing is bound from it
            BindingModel model = (BindingModel)value;
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    static {
        viewIdMap = new SparseIntArray();
        ChargingFormBinding.viewIdMap.put(R.id.edit_terminal_code, 1);
        ChargingFormBinding.viewIdMap.put(R.id.btn_define_charging, 2);
    }
}
