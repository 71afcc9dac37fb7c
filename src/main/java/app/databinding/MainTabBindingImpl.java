/*
 * Concrete binding for the tab layout. mapBindings walks the root into a seven-slot array: slots 0
 * to 2 are the views tagged by data binding, and slots 3 to 6 come from the id map. The private
 * constructor hands slots 3 to 6 to the superclass and keeps slots 0 to 2 in its own fields.
 * Afterwards the object tracks only dirtyFlags: invalidateAll sets it to 2 and asks for a rebind,
 * executeBindings sets it to 0, and hasPendingBindings reports whether it is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import cn.com.peltario.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import app.databinding.model.BindingModel;

public class MainTabBindingImpl extends MainTabBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;

    static {
        // Each entry maps a view id to its slot in the bindings array, and these numbers must
        // match the casts in the private constructor. For example, btn_scan at slot 6 is the
        // ImageView passed first to the superclass.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.mainappbar, 3);
        viewIdMap.put(R.id.home_tab, 4);
        viewIdMap.put(R.id.home_viewpage, 5);
        viewIdMap.put(R.id.btn_scan, 6);

    }

    // runtime
    public long dirtyFlags = -1;

    // views
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final LinearLayout bottomLayout;
    public final LinearLayout contentLayout;

    public MainTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array length, one more than the highest slot used, 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }

    private MainTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass arguments follow its declared order (scan image, tabs, pager, app bar), so
        // the slots are read as 6, 4, 5, 3 rather than in ascending order.
        super(bindingComponent, root, 1
                , (ImageView) bindings[6]
                , (TabLayout) bindings[4]
                , (ViewPager) bindings[5]
                , (AppBarLayout) bindings[3]
        );
        // initialize views
        coordinatorLayout = (CoordinatorLayout) bindings[0];
        coordinatorLayout.setTag(null);
        bottomLayout = (LinearLayout) bindings[1];
        bottomLayout.setTag(null);
        contentLayout = (LinearLayout) bindings[2];
        contentLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Marking everything dirty right after construction schedules the first rebind.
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
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 7 is accepted, and its value is cast to BindingModel. Any other id
        // returns false.
        if (7 == variableId) {
            BindingModel model = (BindingModel) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

}
