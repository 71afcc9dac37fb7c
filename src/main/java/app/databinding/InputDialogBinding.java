/*
 * Binds the input dialog layout. Five ids map to slots 1 to 5, mapBindings fills six slots, and
 * the constructor casts them into the base fields while keeping the root LinearLayout here. A
 * dirty-flag long under the object's lock links construction, hasPendingBindings, markAllDirty and
 * executeBindings. Construction marks it, requestRebind schedules executeBindings, and
 * executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import com.telrolio.glcxw.base.views.ClearEditText;

import app.databinding.model.BindingModel;

@SuppressWarnings({"unused", "WeakerAccess"})
public class InputDialogBinding extends InputDialogBaseBinding {

    // Five ids take slots 1 to 5. With the root at slot 0, that gives the six slots requested from
    // mapBindings.
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_type, 1);
        sViewsWithIds.put(R.id.tv_type, 2);
        sViewsWithIds.put(R.id.et_input, 3);
        sViewsWithIds.put(R.id.tv_confirm, 4);
        sViewsWithIds.put(R.id.tv_cancel, 5);
    }

    // views
    public final LinearLayout rootLayout;
    public long dirtyFlags;

    public InputDialogBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    // Receives the array that mapBindings filled. bindings[3] is cast to ClearEditText, so the
    // view with id et_input must be of that type or construction throws ClassCastException.
    private InputDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the base in its parameter order: 3, 1, 2, 4, 5.
        super(bindingComponent, root, 1,

                (ClearEditText) bindings[3],
                (RelativeLayout) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[4],
                (TextView) bindings[5]);
        this.dirtyFlags = -1L;

        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Leaves the flags at 2 and queues a rebind, so hasPendingBindings returns true until
        // executeBindings runs.
        this.markAllDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void markAllDirty() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object data) {
        boolean variableSet = true;
        // Only id 3 is accepted. Every other id returns false, so the caller learns that this
        // layout has no such variable.
        if (3 == variableId) {
            BindingModel model = (BindingModel) data;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        // Clearing to 0 ends the pending state that the constructor started.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

}
