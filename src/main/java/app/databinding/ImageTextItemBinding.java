/*
 * Holds an icon, a detail container and three text views from an image-and-text item layout as
 * public final fields on a ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextItemBinding extends ViewDataBinding {
  public final ImageView ivIcon;

  public final LinearLayout llDetail;

  public final TextView tvBalanceDetailsAmount;

  public final TextView tvBalanceDetailsType;

  public final TextView tvBalanceSubtitle;

  /**
   * Fields take differently named arguments: llDetail comes from llBg, and tvBalanceDetailsAmount,
   * tvBalanceDetailsType and tvBalanceSubtitle come from tvTitle, tvSubtitle and tvFooter in turn.
   */
  public ImageTextItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, LinearLayout layoutRoot, LinearLayout llBg, TextView tvTitle,
      TextView tvSubtitle, TextView tvFooter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.llDetail = llBg;
    this.tvBalanceDetailsAmount = tvTitle;
    this.tvBalanceDetailsType = tvSubtitle;
    this.tvBalanceSubtitle = tvFooter;
  }
}
