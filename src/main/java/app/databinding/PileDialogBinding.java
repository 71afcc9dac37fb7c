/*
 * Binds the charging-pile dialog layout to a binding object. mapBindings fills a six-slot array:
 * slots 1 to 5 hold the pile text views and two buttons from sViewsWithIds, and slot 0 is the root
 * RelativeLayout kept here. The private constructor forwards the five views to
 * BasePileDialogBinding in that class's parameter order. mDirtyFlags is set to 2 by invalidateAll,
 * read by hasPendingBindings and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import app.databinding.model.BalanceDetailModel;

public class PileDialogBinding extends BasePileDialogBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The slot numbers follow the table, not the constructor order, so the two buttons sit in the
    // last slots, 4 and 5.
    sViewsWithIds.put(R.id.tv_pile_standard, 1);
    sViewsWithIds.put(R.id.tv_pile_gun, 2);
    sViewsWithIds.put(R.id.tv_pile_name, 3);
    sViewsWithIds.put(R.id.btn_retry, 4);
    sViewsWithIds.put(R.id.btn_call, 5);
  }

  public final RelativeLayout rootLayout;

  public long mDirtyFlags = -1L;

  public PileDialogBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
    // Six slots: 0 for the root and 1 to 5 for the listed ids.
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 6, null, sViewsWithIds));
  }

  // receives the views mapped from the layout once
  private PileDialogBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
    // Reorders the slots to match the superclass parameters: btn_call (5), btn_retry (4), then
    // tv_pile_gun (2), tv_pile_name (3) and tv_pile_standard (1).
    super(_bindingComponent, _root, 1, (Button) bindings[5], (Button) bindings[4], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    _root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Leaves mDirtyFlags at 2, so a pending binding is reported until executeBindings runs.
    invalidateAll();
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
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variableValue) {
    boolean variableSet = true;
    // Only id 9 is accepted. Other ids return false, and a value that is not a BalanceDetailModel
    // throws ClassCastException.
    if (9 == variableId) {
      // the value is only type-checked; nothing in this layout reads it
      BalanceDetailModel model = (BalanceDetailModel) variableValue;
    }else  {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void executeBindings() {
    // Resets the flags to 0 and updates no views.
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }

}
