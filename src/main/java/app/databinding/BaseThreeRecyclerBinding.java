/*
 * Base for layouts with three RefreshLoadMoreRecyclerViews. Each one is exposed under a
 * payment-list name.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;

public abstract class BaseThreeRecyclerBinding extends ViewDataBinding {
  public final RefreshLoadMoreRecyclerView rvOnlineCarPayment;

  public final RefreshLoadMoreRecyclerView rvParkPayment;

  public final RefreshLoadMoreRecyclerView rvQrcodePayment;

  public BaseThreeRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RefreshLoadMoreRecyclerView recyclerOne, RefreshLoadMoreRecyclerView recyclerTwo,
      RefreshLoadMoreRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    // The arguments map by position: recyclerOne becomes rvOnlineCarPayment, recyclerTwo becomes
    // rvParkPayment, and recyclerView becomes rvQrcodePayment.
    this.rvOnlineCarPayment = recyclerOne;
    this.rvParkPayment = recyclerTwo;
    this.rvQrcodePayment = recyclerView;
  }
}
