/*
 * Concrete binding for the home layout. The public constructor has ViewDataBinding.mapBindings
 * fill a 25-slot array using viewIndexMap, which gives ids slots 1 through 24; slot 0 is the root.
 * The private constructor casts each slot to its view type and passes them to FragmentHomeBinding
 * in that class's parameter order, then tags the root with this binding and marks it dirty. The
 * mDirtyFlags long, guarded by synchronized(this), is the only state: invalidateAll sets it,
 * hasPendingBindings tests it and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import cn.com.peltario.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.telrolio.glcxw.base.views.ClearEditText;
import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import app.databinding.model.HomeInfo;
import androidx.databinding.DataBindingComponent;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    /**
     * Keys are view ids and values are slots; for example, R.id.tool_bar maps to 14, and slot 14
     * is passed as toolbar.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    public long mDirtyFlags = -1L;
    static {
        viewIndexMap.put(R.id.header, 1);
        viewIndexMap.put(R.id.rl_bg, 2);
        viewIndexMap.put(R.id.cd_layout, 3);
        viewIndexMap.put(R.id.app_bar_layout, 4);
        viewIndexMap.put(R.id.ll_top, 5);
        viewIndexMap.put(R.id.banner, 6);
        viewIndexMap.put(R.id.recycler_view, 7);
        viewIndexMap.put(R.id.tv_top, 8);
        viewIndexMap.put(R.id.ll_middle, 9);
        viewIndexMap.put(R.id.rg_hot, 10);
        viewIndexMap.put(R.id.rb_spot, 11);
        viewIndexMap.put(R.id.rb_hotel, 12);
        viewIndexMap.put(R.id.banner_hot, 13);
        viewIndexMap.put(R.id.tool_bar, 14);
        viewIndexMap.put(R.id.ll_toolbar, 15);
        viewIndexMap.put(R.id.iv_location, 16);
        viewIndexMap.put(R.id.tv_city, 17);
        viewIndexMap.put(R.id.et_search, 18);
        viewIndexMap.put(R.id.v_notification, 19);
        viewIndexMap.put(R.id.tv_num, 20);
        viewIndexMap.put(R.id.tv_title, 21);
        viewIndexMap.put(R.id.tab_layout, 22);
        viewIndexMap.put(R.id.v_pager, 23);
        viewIndexMap.put(R.id.iv_top, 24);
    }

    public FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 25 covers slots 0 to 24, one more than the highest mapped slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, null, viewIndexMap));
    }

    // The views are looked up once and then handed out from the same array.
    private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order. For example,
        // R.id.tv_city goes to slot 17, which lands in the tvTitle parameter, and slot 0, the
        // root, lands in refreshLayout.
        super(bindingComponent, root, 1
                , (AppBarLayout) bindings[4]
                , (Banner) bindings[6]
                , (Banner) bindings[13]
                , (CoordinatorLayout) bindings[3]
                , (ClearEditText) bindings[18]
                , (MaterialHeader) bindings[1]
                , (ImageView) bindings[16]
                , (ImageView) bindings[24]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[15]
                , (LinearLayout) bindings[5]
                , (RadioButton) bindings[12]
                , (RadioButton) bindings[11]
                , (RefreshLoadMoreRecyclerView) bindings[7]
                , (RadioGroup) bindings[10]
                , (RelativeLayout) bindings[2]
                , (SmartRefreshLayout) bindings[0]
                , (TabLayout) bindings[22]
                , (Toolbar) bindings[14]
                , (TextView) bindings[17]
                , (TextView) bindings[20]
                , (TextView) bindings[21]
                , (TextView) bindings[8]
                , (ImageView) bindings[19]
                , (ViewPager) bindings[23]
                );
        // refreshLayout is the root view from slot 0, so this clears the root's plain tag; the
        // binding is then stored under a separate key.
        this.refreshLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Called last, so the rebind request comes after every field and the root tag are in
        // place.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending; the -1 from the field initializer is
                // replaced with 2 here.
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
            // Only id 10 is accepted: a non-HomeInfo value throws ClassCastException, null passes,
            // and other ids return false.
            if (10 == variableId) {
            // the value is only type-checked, not kept
            HomeInfo info = (HomeInfo) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view is updated here; clearing the flag is all that marks the bindings as run.
            mDirtyFlags = 0;
        }
    }

}
