/*
 * Connects the FAQ setting layout, which has three LinearLayouts in untabled slots 0–2 and five
 * TextViews in slots 3–7. ViewDataBinding.mapBindings fills an 8-slot array, the five TextViews go
 * to the TicketInfoBinding constructor, and the three layouts are kept here with their tags
 * cleared. Construction sets dirty bit 0x2 and requests a rebind, and executeBindings just clears
 * the mask.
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

public class FaqSettingBindingImpl extends TicketInfoBinding {

    /**
     * Starts at -1 so the binding counts as pending before initBinding runs.
     */
    public long dirtyBits = -1;
    public final LinearLayout layoutFirst;
    public final LinearLayout layoutSecond;
    public final LinearLayout layoutThird;
    public static final SparseIntArray sViewsWithIds;

    static {
        // The table starts at slot 3 because slots 0–2 hold the layouts found by tag. For example,
        // R.id.tv_question gets slot 3 and becomes the fourth superclass argument.
        SparseIntArray viewIds = new SparseIntArray();
        viewIds.put(R.id.tv_question, 3);
        viewIds.put(R.id.tv_permission, 4);
        viewIds.put(R.id.tv_operation, 5);
        viewIds.put(R.id.tv_permission_operation, 6);
        viewIds.put(R.id.tv_setting, 7);
        sViewsWithIds = viewIds;
    }

    public FaqSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 slots: the three layouts in slots 0–2 plus the five mapped TextViews.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FaqSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass signature, which differs from the slot order:
        // slots 5, 4, 6, 3, 7.
        super(bindingComponent, root, 1, (TextView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[7]
        );
        // Slots 0–2 are filled from binding tags, not ids, so each tag is cleared once its view is
        // stored.
        this.layoutFirst = (LinearLayout) bindings[0];
        this.layoutFirst.setTag(null);
        this.layoutSecond = (LinearLayout) bindings[1];
        this.layoutSecond.setTag(null);
        this.layoutThird = (LinearLayout) bindings[2];
        this.layoutThird.setTag(null);
        // Lets the data binding library find this binding from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        initBinding();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyBits != 0) {
                return true;
            }
        }
        return false;
    }

    public void initBinding() {
        synchronized (this) {
            // Overwrites the mask with bit 0x2, then asks the base class to schedule
            // executeBindings.
            dirtyBits = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Claims only id 3. A null value is accepted and returns true; an object that is not a
        // BindingModel throws ClassCastException.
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
            // Resets the mask to zero without updating any view.
            dirtyBits = 0;
        }
    }
}
