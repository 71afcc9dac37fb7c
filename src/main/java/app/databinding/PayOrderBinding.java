/*
 * Binds a payment-order layout with two text views to a binding object. mapBindings fills a
 * three-slot array, with tv_pay_way in slot 1 and tv_pay_order in slot 2, and the root
 * LinearLayout in slot 0 is kept here. mDirtyFlags carries the pending state between invalidateAll
 * (2), hasPendingBindings (non-zero) and executeBindings (0).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import app.databinding.model.BindingModel;

public class PayOrderBinding extends BaseTwoTextBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tv_pay_way, 1);
    sViewsWithIds.put(R.id.tv_pay_order, 2);
  }

  public final LinearLayout rootLayout;

  public long mDirtyFlags = -1L;

  public PayOrderBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
    // Size 3 covers slot 0 for the root plus the two listed ids.
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 3, null, sViewsWithIds));
  }

  // receives the views mapped from the layout once
  private PayOrderBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
    // The order is deliberately reversed from the table: slot 2, tv_pay_order, becomes firstText,
    // and slot 1, tv_pay_way, becomes secondText.
    super(_bindingComponent, _root, 1, (TextView) bindings[2], (TextView) bindings[1]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    _root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Sets mDirtyFlags to 2 and asks for a rebind, so hasPendingBindings is true right after
    // construction.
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
    // Accepts only id 3. Other ids return false, and a non-BindingModel value throws
    // ClassCastException.
    if (3 == variableId) {
      // the value is only type-checked; nothing in this layout reads it
      BindingModel model = (BindingModel) variableValue;
    }else  {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clears the flags under the lock, so hasPendingBindings afterwards returns false.
      mDirtyFlags = 0L;
    }
  }

}
