/*
 * Connects the login layout. Seven view ids map to slots 1–7 of an 8-slot array filled by
 * ViewDataBinding.mapBindings, and those slots are cast to the button, the two ClearEditTexts, the
 * container, the spinner, the TimingTextView and a plain background View for the LoginBinding
 * constructor. Slot 0 is kept as a NestedScrollView. Dirty bit 0x2 is set on construction and a
 * rebind is requested; executeBindings only clears the mask.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import com.telrolio.glcxw.base.views.ClearEditText;
import com.telrolio.glcxw.base.views.TimingTextView;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

public class LoginBindingImpl extends LoginBinding {

    /**
     * -1 sets every bit, so hasPendingBindings is true until initBinding replaces the value.
     */
    public long dirtyBits = -1;
    public final NestedScrollView scrollView;
    public static final SparseIntArray sViewsWithIds;

    static {
        // For example, R.id.btn_login gets slot 7, which is passed first to the superclass as the
        // Button.
        SparseIntArray viewIds = new SparseIntArray();
        viewIds.put(R.id.v_bg, 1);
        viewIds.put(R.id.ll_layout, 2);
        viewIds.put(R.id.spinner, 3);
        viewIds.put(R.id.et_phone, 4);
        viewIds.put(R.id.et_code, 5);
        viewIds.put(R.id.tv_time, 6);
        viewIds.put(R.id.btn_login, 7);
        sViewsWithIds = viewIds;
    }

    public LoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 slots: slot 0 for the root plus the seven mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // R.id.v_bg in slot 1 is cast only to View, so any view type is accepted there; the other
        // slots must match their exact classes or inflation fails with ClassCastException.
        super(bindingComponent, root, 1, (Button) bindings[7]
                , (ClearEditText) bindings[5]
                , (ClearEditText) bindings[4]
                , (LinearLayout) bindings[2]
                , (AppCompatSpinner) bindings[3]
                , (TimingTextView) bindings[6]
                , (View) bindings[1]
        );
        // Slot 0 has no entry in the id table; mapBindings fills it from the binding tag, which is
        // then cleared.
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Runs after all the fields are assigned, so the scheduled rebind sees a complete binding.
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
            // Replaces the mask with 0x2 and then asks the base class to schedule executeBindings.
            dirtyBits = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 3 returns true. A null value passes the cast; any other type throws
        // ClassCastException.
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
            // Clearing the mask is the only effect; no view is changed.
            dirtyBits = 0;
        }
    }
}
