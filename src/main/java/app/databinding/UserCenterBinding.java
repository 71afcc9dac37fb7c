/*
 * Holds the views of a user center layout as public final fields on a ViewDataBinding: name,
 * phone, email and count text views, gender and notice check boxes, avatar, back and QR images, a
 * divider, five container layouts, a refreshable recycler view with its header, a title and a map
 * view. Each reference is assigned once in the constructor and cannot be replaced, since every
 * field is final.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.MapView;
import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class UserCenterBinding extends ViewDataBinding {
  public final TextView tvName;

  public final TextView tvPhone;

  public final TextView tvEmail;

  public final CheckBox cbMale;

  public final CheckBox cbFemale;

  public final CheckBox cbNoticeA;

  public final CheckBox cbNoticeB;

  public final CheckBox cbNoticeC;

  public final CheckBox cbNoticeD;

  public final CheckBox cbNoticeE;

  public final CheckBox cbNoticeF;

  public final TextView tvCount;

  public final MaterialHeader refreshHeader;

  public final ImageView ivAvatar;

  public final ImageView ivBack;

  public final ImageView ivQr;

  public final View dividerView;

  public final LinearLayout layoutA;

  public final LinearLayout layoutB;

  public final LinearLayout layoutC;

  public final LinearLayout layoutD;

  public final LinearLayout layoutE;

  public final RefreshLoadMoreRecyclerView recyclerView;

  public final SmartRefreshLayout refreshLayout;

  public final TextView tvTitle;

  public final MapView mapView;

  /**
   * Arguments are read in a fixed order that any subclass call must match position by position,
   * and most are stored under the same name.
   */
  public UserCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvName, TextView tvPhone, TextView tvEmail, CheckBox cbMale, CheckBox cbFemale,
      CheckBox cbNoticeA, CheckBox cbNoticeB, CheckBox cbNoticeC, CheckBox cbNoticeD,
      CheckBox cbNoticeE, CheckBox cbNoticeF, TextView tvCount, MaterialHeader refreshHeader,
      ImageView ivAvatar, ImageView ivBack, ImageView ivQr, View viewBottom, LinearLayout llBgA,
      LinearLayout llBgB, LinearLayout llBgC, LinearLayout llBgD, LinearLayout layout,
      LinearLayout llBgE, RefreshLoadMoreRecyclerView recyclerView, SmartRefreshLayout refreshLayout,
      TextView tvTitle, MapView mapView) {
    // The superclass is built before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvEmail = tvEmail;
    this.cbMale = cbMale;
    this.cbFemale = cbFemale;
    this.cbNoticeA = cbNoticeA;
    this.cbNoticeB = cbNoticeB;
    this.cbNoticeC = cbNoticeC;
    this.cbNoticeD = cbNoticeD;
    this.cbNoticeE = cbNoticeE;
    this.cbNoticeF = cbNoticeF;
    this.tvCount = tvCount;
    this.refreshHeader = refreshHeader;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivQr = ivQr;
    // The viewBottom argument is kept as dividerView.
    this.dividerView = viewBottom;
    // layoutA to layoutE take llBgA to llBgE, matched by letter rather than by position.
    this.layoutA = llBgA;
    this.layoutB = llBgB;
    this.layoutC = llBgC;
    this.layoutD = llBgD;
    this.layoutE = llBgE;
    // recyclerView and refreshLayout keep their argument names.
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvTitle = tvTitle;
    this.mapView = mapView;
  }
}
