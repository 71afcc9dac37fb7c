package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * imageView and tvLoction are accepted but not stored; only button, divider, editText,
 * recyclerView and textView are exposed
 */
public abstract class BaseListBinding extends ViewDataBinding {
  public final Button button;

  public final View divider;

  public final EditText editText;

  public final RecyclerView recyclerView;

  public final TextView textView;

  /**
   * divider is a plain View, so any view type fits that slot
   */
  public BaseListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, View divider, EditText editText, ImageView imageView,
      RecyclerView recyclerView, TextView textView, TextView tvLoction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.divider = divider;
    this.editText = editText;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }
}
