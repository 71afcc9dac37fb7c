/*
 * Concrete binding for a layout holding a single load-more list. It looks views up once by id into
 * a two-slot array, gives slot 1 to the superclass and keeps slot 0 as the root. mDirtyFlags
 * records pending work under the object's lock: the constructor calls invalidateAll, and
 * executeBindings only clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

public class FragmentRecruitBindingImpl extends FragmentRecruitBinding {

    /**
     * Only the list's id is mapped, to slot 1; slot 0 is read by the constructor as the root
     * LinearLayout.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    /**
     * All bits start set, so the binding counts as pending from construction.
     */
    public long mDirtyFlags = -1L;
    static {
        viewIndexMap.put(R.id.recycler_view, 1);
    }
    public final LinearLayout rootLayout;

    public FragmentRecruitBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 2 is the array size, covering slots 0 and 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIndexMap));
    }

    // The views are looked up once and then handed out from the same array.
    private FragmentRecruitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (RefreshLoadMoreRecyclerView) bindings[1]
                );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings is true until
        // executeBindings runs.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 replaces whatever bits were set.
                mDirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Id 3 returns true, even for null. A value of another type throws ClassCastException,
            // and other ids return false.
            if (3 == variableId) {
            // the value is only type-checked, not kept
            BindingModel model = (BindingModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting to 0 ends the pending state that invalidateAll began.
            mDirtyFlags = 0;
        }
    }

}
