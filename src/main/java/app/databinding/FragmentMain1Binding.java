/*
 * Binds a tab host layout with a fragment container, a radio tab bar, five tab buttons and a
 * label. The constructor maps ten slots with sViewsWithIds, passes slots 1 to 9 to TabBaseBinding,
 * keeps slot 0 as rootLayout, tags the root with this binding and calls invalidateAll.
 * mDirtyFlags, guarded by synchronized(this), is set to 2 by invalidateAll and cleared by
 * executeBindings, which binds nothing from the variable.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import app.main.core.viewmodel.ListViewModel;
import androidx.databinding.DataBindingComponent;

public class FragmentMain1Binding extends TabBaseBinding {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.host_fragment, 2);
        sViewsWithIds.put(R.id.radio_tab, 3);
        sViewsWithIds.put(R.id.rb_tab_home, 4);
        sViewsWithIds.put(R.id.rb_tab_travel, 5);
        sViewsWithIds.put(R.id.rb_tab_tour, 6);
        sViewsWithIds.put(R.id.rb_tab_personal, 7);
        sViewsWithIds.put(R.id.rb_tab_qr, 8);
        sViewsWithIds.put(R.id.tv_tab_qr, 9);
    }
    // views
    public final android.widget.RelativeLayout rootLayout;

    public FragmentMain1Binding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private FragmentMain1Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow TabBaseBinding's parameter order rather than slot order; for example,
        // R.id.rb_tab_personal maps to slot 7, which is passed as the fifth view.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.RadioGroup) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.TextView) bindings[9]
            );
        // this.root names an inherited field, not the View parameter of the same name.
        this.root.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 6 is accepted: a non-ListViewModel throws ClassCastException, and other ids
        // return false.
        if (6 == variableId) {
            // the value is only type-checked, not kept
            ListViewModel model = (ListViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
