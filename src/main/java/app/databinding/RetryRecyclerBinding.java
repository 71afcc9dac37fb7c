/*
 * Holds a retry button, a recycler view, a refresh layout and a text view from a list-with-retry
 * layout as public final fields on a ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class RetryRecyclerBinding extends ViewDataBinding {
  public final Button btnRetry;

  public final RecyclerView rvSupplementOrder;

  public final SmartRefreshLayout swipeLayout;

  public final TextView tvPayMoney;

  /**
   * Several fields take differently named arguments: rvSupplementOrder comes from recyclerView,
   * swipeLayout from refreshLayout, and tvPayMoney from tvEmpty; btnRetry keeps its name.
   */
  public RetryRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llBg, Button btnRetry, MaterialHeader header, RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout, View viewBottom1, TextView tvEmpty) {
    // The superclass is built before any view reference is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRetry = btnRetry;
    this.rvSupplementOrder = recyclerView;
    this.swipeLayout = refreshLayout;
    this.tvPayMoney = tvEmpty;
  }
}
