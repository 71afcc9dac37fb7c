package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * imageView and tvLoction are accepted but not stored; only btnSearchHistoryRecord, emptyView, etChargingSearch,
 * tagView and tvDeleteAllBtn are exposed
 */
public abstract class BaseListBinding extends ViewDataBinding {
  public final Button btnSearchHistoryRecord;

  public final View emptyView;

  public final EditText etChargingSearch;

  public final RecyclerView tagView;

  public final TextView tvDeleteAllBtn;

  /**
   * emptyView is a plain View, so any view type fits that slot
   */
  public BaseListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, View divider, EditText editText, ImageView imageView,
      RecyclerView recyclerView, TextView textView, TextView tvLoction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSearchHistoryRecord = button;
    this.emptyView = divider;
    this.etChargingSearch = editText;
    this.tagView = recyclerView;
    this.tvDeleteAllBtn = textView;
  }
}
