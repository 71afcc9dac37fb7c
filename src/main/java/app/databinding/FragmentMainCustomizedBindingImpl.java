/*
 * Concrete binding for a layout with a radio-tab bar. It looks the layout's views up once into an
 * array, hands them to RadioGroupBinding's constructor and tags the root so the library can find
 * this binding from the view. Pending work is tracked in dirtyFlags, always under the object's
 * lock. The constructor marks the binding dirty and requests a rebind. executeBindings only clears
 * the flags, because no view takes a value from the bound variable.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.main.core.viewmodel.ListViewModel;

import cn.com.peltario.R;

public class FragmentMainCustomizedBindingImpl extends RadioGroupBinding {

    /**
     * Maps view ids to slots of the bindings array. Slots 0 and 1 are not listed here; the private
     * constructor reads them as the root RelativeLayout and a LinearLayout.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.host_fragment, 2);
        viewIdMap.put(R.id.radio_tab, 3);
        viewIdMap.put(R.id.rb_tab_home, 4);
        viewIdMap.put(R.id.rb_tab_travel, 5);
        viewIdMap.put(R.id.rb_tab_tour, 6);
        viewIdMap.put(R.id.rb_tab_personal, 7);
    }

    public final RelativeLayout rootLayout;

    /**
     * All bits are set, so hasPendingBindings is true even before markDirty runs.
     */
    public long dirtyFlags = -1L;

    public FragmentMainCustomizedBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 is the array size, slots 0 through 7, which the private constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdMap));
    }

    private FragmentMainCustomizedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The buttons go to the superclass as slots 4, 7, 6, 5, which the map gives as home,
        // personal, tour, travel; swapping an index would hand the wrong button to that field.
        super(bindingComponent, root, 1,
                (LinearLayout) bindings[1],
                (FrameLayout) bindings[2],
                (RadioGroup) bindings[3],
                (RadioButton) bindings[4],
                (RadioButton) bindings[7],
                (RadioButton) bindings[6],
                (RadioButton) bindings[5]);
        // Clearing the tags that mapBindings read keeps these views from being taken for binding
        // placeholders later.
        this.contentLayout.setTag(null);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        // This tag is how the library returns this binding when asked for the root view's binding.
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
            // Assigned rather than OR-ed, so any earlier bits are replaced by the single 0x2 bit.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // The variable is only type-checked; nothing is bound from it.
        if (6 == variableId) {
            ListViewModel model = (ListViewModel) variable;
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing to 0 is what makes hasPendingBindings return false until markDirty runs
            // again.
            dirtyFlags = 0L;
        }
    }
}
