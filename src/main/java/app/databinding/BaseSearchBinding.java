/*
 * Base for search screens. It holds an edit field, a refresh header, an image, a linear container,
 * two RefreshLoadMoreRecyclerViews and a SmartRefreshLayout. A subclass passes each of these in
 * once through the constructor, and they stay fixed in public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.ClearEditText;
import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class BaseSearchBinding extends ViewDataBinding {
  public final ClearEditText editText;

  public final MaterialHeader header;

  public final ImageView imageView;

  public final LinearLayout linearLayout;

  public final RefreshLoadMoreRecyclerView recyclerView;

  public final RefreshLoadMoreRecyclerView tempRecyclerView;

  public final SmartRefreshLayout refreshLayout;

  public BaseSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClearEditText editText, MaterialHeader header, ImageView imageView, LinearLayout linearLayout,
      RefreshLoadMoreRecyclerView recyclerView, RefreshLoadMoreRecyclerView tempRecyclerView,
      SmartRefreshLayout refreshLayout) {
    // Each argument lands in the field of the same name. Subclasses must therefore pass
    // recyclerView before tempRecyclerView, because the two share one type and a swap would
    // compile without error.
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.header = header;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
    this.tempRecyclerView = tempRecyclerView;
    this.refreshLayout = refreshLayout;
  }
}
