/*
 * Binds the bus-line detail layout, which holds a map, a bottom sheet, time rows and a line view,
 * to a binding object. mapBindings fills a 33-slot array: slots 2 to 32 are found through
 * sViewsWithIds, and slots 0 and 1 are the content RelativeLayout and a LinearLayout kept here.
 * The private constructor passes thirty-one mapped views to the superclass in the order its
 * constructor declares. mDirtyFlags links invalidateAll (sets 2), hasPendingBindings (non-zero
 * means pending) and executeBindings (clears to 0).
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

import com.amap.api.maps.MapView;
import com.telrolio.glcxw.base.views.BusLineView;
import com.telrolio.glcxw.base.views.TextViewWithoutPadding;
import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;

import app.databinding.model.BusLineInfo;

public class MapLineDetailBinding extends BusLineBaseBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The ids fill slots 2 to 32 one after another, 31 entries in all. Slots 0 and 1 are left out
    // of this table.
    sViewsWithIds.put(R.id.v_map, 2);
    sViewsWithIds.put(R.id.et_search, 3);
    sViewsWithIds.put(R.id.coordinator_layout, 4);
    sViewsWithIds.put(R.id.bottom_sheet, 5);
    sViewsWithIds.put(R.id.v_drag, 6);
    sViewsWithIds.put(R.id.tv_line, 7);
    sViewsWithIds.put(R.id.tv_price, 8);
    sViewsWithIds.put(R.id.v_heart, 9);
    sViewsWithIds.put(R.id.tv_from, 10);
    sViewsWithIds.put(R.id.tv_to, 11);
    sViewsWithIds.put(R.id.tv_line_change, 12);
    sViewsWithIds.put(R.id.tv_time_start, 13);
    sViewsWithIds.put(R.id.tv_time_end, 14);
    sViewsWithIds.put(R.id.tv_wait_time, 15);
    sViewsWithIds.put(R.id.tv_line_length, 16);
    sViewsWithIds.put(R.id.tv_selected, 17);
    sViewsWithIds.put(R.id.rl_1, 18);
    sViewsWithIds.put(R.id.v_time_1, 19);
    sViewsWithIds.put(R.id.tv_m_1, 20);
    sViewsWithIds.put(R.id.tv_m_11, 21);
    sViewsWithIds.put(R.id.rl_2, 22);
    sViewsWithIds.put(R.id.v_time_2, 23);
    sViewsWithIds.put(R.id.tv_m_2, 24);
    sViewsWithIds.put(R.id.tv_m_22, 25);
    sViewsWithIds.put(R.id.rl_3, 26);
    sViewsWithIds.put(R.id.v_time_3, 27);
    sViewsWithIds.put(R.id.tv_m_3, 28);
    sViewsWithIds.put(R.id.tv_m_33, 29);
    sViewsWithIds.put(R.id.bus_view, 30);
    sViewsWithIds.put(R.id.rl_recycler, 31);
    sViewsWithIds.put(R.id.recycler_view, 32);
  }

  public final RelativeLayout contentLayout;

  public final LinearLayout bottomSheetLayout2;

  /**
   * Starts with all bits set, but invalidateAll in the constructor sets it to 2 before
   * construction finishes.
   */
  public long mDirtyFlags = -1L;

  public MapLineDetailBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
    // 33 is one past the highest slot, 32 for recycler_view. A new id needs a new slot and a
    // larger count here.
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 33, null, sViewsWithIds));
  }

  // receives the views mapped from the layout once
  private MapLineDetailBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
    // The argument order must follow the superclass parameters, not the slot numbers. For example,
    // bindings[5] is bottom_sheet and goes first as a RelativeLayout, while bindings[2], the map
    // view, comes near the end; a reordering that still type-checks would hand the wrong view to a
    // field.
    super(_bindingComponent, _root, 1, (RelativeLayout) bindings[5], (BusLineView) bindings[30], (RelativeLayout) bindings[4], (TextView) bindings[3], (RefreshLoadMoreRecyclerView) bindings[32], (RelativeLayout) bindings[18], (RelativeLayout) bindings[22], (RelativeLayout) bindings[26], (RelativeLayout) bindings[31], (TextView) bindings[10], (TextView) bindings[7], (TextView) bindings[12], (TextView) bindings[16], (TextViewWithoutPadding) bindings[20], (TextViewWithoutPadding) bindings[21], (TextViewWithoutPadding) bindings[24], (TextViewWithoutPadding) bindings[25], (TextViewWithoutPadding) bindings[28], (TextViewWithoutPadding) bindings[29], (TextView) bindings[8], (TextView) bindings[17], (TextView) bindings[14], (TextView) bindings[13], (TextView) bindings[11], (TextView) bindings[15], (LinearLayout) bindings[6], (ImageView) bindings[9], (MapView) bindings[2], (ImageView) bindings[19], (ImageView) bindings[23], (ImageView) bindings[27]);
    this.contentLayout = (RelativeLayout) bindings[0];
    this.contentLayout.setTag(null);
    this.bottomSheetLayout2 = (LinearLayout) bindings[1];
    // Both kept layouts have their tags cleared after mapping.
    this.bottomSheetLayout2.setTag(null);
    // Stores this object on the root under the data-binding tag id so it can be looked up from the
    // view.
    _root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Read under the same lock that invalidateAll and executeBindings write under.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variableValue) {
    boolean variableSet = true;
    // Only id 2 is claimed here. Other ids return false, and a non-BusLineInfo value throws
    // ClassCastException.
    if (2 == variableId) {
      // the value is only type-checked; nothing in this layout reads it
      BusLineInfo model = (BusLineInfo) variableValue;
    }else  {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Resets to 0, so hasPendingBindings reports false until the next invalidateAll.
      mDirtyFlags = 0L;
    }
  }

}
