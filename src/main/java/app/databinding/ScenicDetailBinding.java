/*
 * Binds a detail layout with an image banner, title, level and location texts, a heart image and a
 * web view. The public constructor gets a ten-slot array from ViewDataBinding.mapBindings, using
 * viewIndexMap for slots 2 to 9. The private constructor passes those eight views to the parent
 * constructor and keeps slots 0 and 1 as the root and content layouts. setVariable accepts
 * variable id 3, while invalidateAll and executeBindings set and clear the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import com.just.agentweb.AgentWebView;
import com.youth.banner.Banner;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

public class ScenicDetailBinding extends WebBannerBinding {

    /**
     * Slots 0 and 1 are absent here because mapBindings fills them from view tags.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    public long mDirtyFlags = -1L;
    static {
        viewIndexMap.put(R.id.banner, 2);
        viewIndexMap.put(R.id.tv_scenic_title, 3);
        viewIndexMap.put(R.id.tv_level, 4);
        viewIndexMap.put(R.id.v_heart, 5);
        viewIndexMap.put(R.id.tv_location, 6);
        viewIndexMap.put(R.id.tv_location_detail, 7);
        viewIndexMap.put(R.id.iv_location, 8);
        viewIndexMap.put(R.id.web_view, 9);
    }
    public final RelativeLayout rootLayout;
    public final LinearLayout contentLayout;

    public ScenicDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 10 is one more than the highest slot, 9, used by web_view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewIndexMap));
    }

    // The views are looked up once and then handed out from the same array.
    private ScenicDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent's parameters, not slot order: the banner in slot 2 comes first,
        // but slot 5, v_heart, is passed seventh.
        super(bindingComponent, root, 1
                , (Banner) bindings[2]
                , (ImageView) bindings[8]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[3]
                , (ImageView) bindings[5]
                , (AgentWebView) bindings[9]
                );
        this.rootLayout = (RelativeLayout) bindings[0];
        // A missing or wrongly typed outer view fails here or in the cast above it, before the
        // binding is registered on root.
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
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
            // Any id other than 3 returns false. For id 3, null is accepted and a non-BindingModel
            // value throws ClassCastException.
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
            // This only clears the flags, so the next hasPendingBindings call returns false.
            mDirtyFlags = 0;
        }
    }

}
