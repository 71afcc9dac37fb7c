/*
 * Binds a detail layout with a banner, texts, images and an AgentWebView. The constructor maps ten
 * slots with viewIdMap, passes slots 2 to 9 to WebBannerBaseBinding in that class's parameter
 * order, and keeps slots 0 and 1 as the root and content layouts. dirtyFlags, guarded by
 * synchronized(this), is set to 2 by invalidateAll and cleared by executeBindings, which binds
 * nothing from the variable.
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

public class FragmentHotelDetailBinding extends WebBannerBaseBinding {

    public static final SparseIntArray viewIdMap;
    /**
     * Holds 0 until the constructor sets it to -1; invalidateAll then sets it to 2 before
     * construction ends.
     */
    public long dirtyFlags;
    public final RelativeLayout rootLayout;
    public final LinearLayout contentLayout;

    public FragmentHotelDetailBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 10, null, viewIdMap));
    }

    private FragmentHotelDetailBinding(DataBindingComponent component, View view, Object[] objects) {
        // The casts follow the base parameter order: R.id.iv_location maps to slot 7, which is the
        // second argument, and R.id.web_view maps to slot 9, the last.
        super(component, view, 1, (Banner)objects[2], (ImageView)objects[7], (TextView)objects[5], (TextView)objects[6], (TextView)objects[8], (TextView)objects[3], (ImageView)objects[4], (AgentWebView)objects[9]);
        this.dirtyFlags = -1L;
        this.rootLayout = (RelativeLayout)objects[0];
        this.rootLayout.setTag((Object)null);
        this.contentLayout = (LinearLayout)objects[1];
        this.contentLayout.setTag((Object)null);
        // Stores this binding on the root view under the dataBinding key. It comes before
        // invalidateAll so every field is set before requestRebind() runs.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value means bindings are pending.
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Only id 3 is accepted: a non-BindingModel throws ClassCastException, and any other id
        // returns false.
        if (3 == variableId) {
            // only type-checked, nothing is bound from it
            BindingModel model = (BindingModel)value;
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    static {
        // The static block runs at class initialization, before any constructor, so the map is
        // filled by the time the constructor reads it, even though the block sits at the end of
        // the class.
        viewIdMap = new SparseIntArray();
        FragmentHotelDetailBinding.viewIdMap.put(R.id.banner, 2);
        FragmentHotelDetailBinding.viewIdMap.put(R.id.tv_scenic_title, 3);
        FragmentHotelDetailBinding.viewIdMap.put(R.id.v_heart, 4);
        FragmentHotelDetailBinding.viewIdMap.put(R.id.tv_location, 5);
        FragmentHotelDetailBinding.viewIdMap.put(R.id.tv_location_detail, 6);
        FragmentHotelDetailBinding.viewIdMap.put(R.id.iv_location, 7);
        FragmentHotelDetailBinding.viewIdMap.put(R.id.tv_phone, 8);
        FragmentHotelDetailBinding.viewIdMap.put(R.id.web_view, 9);
    }
}
