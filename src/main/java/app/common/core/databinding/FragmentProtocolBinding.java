// Binding of layout fragment_protocol (ProtocolFragment), kept like its siblings in
// app/databinding: maps the back button; the layout binds no variable value to a view.
package app.common.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

/**
 * Maps view ids to slots of the array that mapBindings fills; v_back goes to slot 1, and slot 0
 * holds the root layout.
 */
public class FragmentProtocolBinding extends ViewDataBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.v_back, 1);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then sets it to 2.
     */
    public long dirtyFlags = -1L;

    public final LinearLayout rootLayout;
    public final View vBack;

    public FragmentProtocolBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the inflated tree into a two-slot array, matching the two view fields.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, viewIdMap));
    }

    private FragmentProtocolBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.vBack = (View) bindings[1];
        // Tags the root view with this binding so data binding can find it again from the view.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    // ProtocolFragment sets its model under id 3; it is only type-checked.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, meaning not handled. A value of another type throws
        // ClassCastException, while null passes the cast.
        if (variableId == 3) {
            androidx.databinding.BaseObservable model = (androidx.databinding.BaseObservable) variable;
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Only clears the pending flag: no view value is written.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
