package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding base for one ticket row: two image views, for the icon and the arrow, and seven
 * text views, for title, subtitle, date, time, status, price and note. After ViewDataBinding is
 * set up, each view is stored once, unchanged, in a final field.
 */
public abstract class FragmentTurnBackTicketBinding extends ViewDataBinding {
  public final ImageView ivIcon;

  public final ImageView ivArrow;

  public final TextView tvTitle;

  public final TextView tvSubtitle;

  public final TextView tvDate;

  public final TextView tvTime;

  public final TextView tvStatus;

  public final TextView tvPrice;

  public final TextView tvNote;

  /**
   * Arguments are matched by position to fields of the same name, so every caller must keep this
   * exact order of the two images and the seven texts.
   */
  public FragmentTurnBackTicketBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, ImageView ivArrow, TextView tvTitle, TextView tvSubtitle, TextView tvDate,
      TextView tvTime, TextView tvStatus, TextView tvPrice, TextView tvNote) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.ivArrow = ivArrow;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
    this.tvStatus = tvStatus;
    this.tvPrice = tvPrice;
    this.tvNote = tvNote;
  }
}
