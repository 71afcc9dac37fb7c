/*
 * Holds typed references to the profile screen's rows, header, refresh layout, toolbar and text
 * fields. The class is abstract, so a subclass passes the views to the constructor. The
 * constructor forwards the binding component, root and local field count to ViewDataBinding, then
 * stores some of its arguments in final fields, several under names that differ from their
 * parameter's name.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.telrolio.glcxw.base.views.RoundImageView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ProfileBinding extends ViewDataBinding {
    public final RoundImageView ivAvatar;
    public final ImageView ivBadge;
    public final LinearLayout llHeader;
    public final LinearLayout llItemOne;
    public final LinearLayout llItemTwo;
    public final LinearLayout llItemThree;
    public final LinearLayout llItemFour;
    public final LinearLayout llItemFive;
    // The sixth row (ll_balance, passed as llHeader), whose clicks the screen handles with the others.
    public final LinearLayout llItemSix;
    public final RelativeLayout rlFirst;
    public final RelativeLayout rlSecond;
    public final RelativeLayout rlThird;
    public final RelativeLayout rlFourth;
    public final RelativeLayout rlFifth;
    public final SmartRefreshLayout swipeLayout;
    public final Toolbar toolbar;
    public final TextView tvAmount;
    public final TextView tvHaveInHand;
    public final TextView tvName;
    public final TextView tvReturn;
    public final TextView tvWaitingGo;
    public final TextView tvWaitingPay;

    /**
     * Views arrive by position. Which field a view lands in is set by the assignments below, not
     * by matching names.
     */
    public ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBar, MaterialHeader header, ImageView ivExcellent,
        RoundImageView ivAvatar, ImageView ivBadge, ImageView ivPoints,
        ImageView ivCoupon, ImageView ivSetting, ImageView ivAbout,
        LinearLayout llHeader, LinearLayout llItemOne,
        LinearLayout llItemTwo, LinearLayout llItemThree,
        LinearLayout llItemFour, LinearLayout llItemFive,
        RelativeLayout rlFirst, RelativeLayout rlFeedback,
        RelativeLayout rlSecond, RelativeLayout rlPoints,
        RelativeLayout rlThird, RelativeLayout rlCoupon,
        RelativeLayout rlFourth, RelativeLayout rlAbout,
        RelativeLayout rlSetting, RelativeLayout rlFifth,
        SmartRefreshLayout refreshLayout, Toolbar toolbar, TextView tvName,
        TextView tvSlogan, TextView tvPhone, TextView tvLevel,
        TextView tvTag, TextView tvPoints, TextView tvLabel1,
        TextView tvLabel2, TextView tvCoupon, TextView tvLogout) {
        super(_bindingComponent, _root, _localFieldCount);
this.ivAvatar = ivAvatar;
this.ivBadge = ivBadge;
// llHeader and llItemSix hold the same view object, so a click listener set through one replaces
// any listener set through the other.
this.llHeader = llHeader;
this.llItemOne = llItemOne;
this.llItemTwo = llItemTwo;
this.llItemThree = llItemThree;
this.llItemFour = llItemFour;
this.llItemFive = llItemFive;
this.llItemSix = llHeader;
this.rlFirst = rlFirst;
this.rlSecond = rlSecond;
this.rlThird = rlThird;
this.rlFourth = rlFourth;
this.rlFifth = rlFifth;
// swipeLayout takes the refreshLayout argument, and the text fields below take renamed arguments:
// tvAmount gets tvName, tvHaveInHand gets tvPhone, tvName gets tvLevel, tvReturn gets tvPoints,
// tvWaitingGo gets tvCoupon and tvWaitingPay gets tvLogout. Renaming or reordering these
// parameters changes which view each field refers to.
this.swipeLayout = refreshLayout;
this.toolbar = toolbar;
this.tvAmount = tvName;
this.tvHaveInHand = tvPhone;
this.tvName = tvLevel;
this.tvReturn = tvPoints;
this.tvWaitingGo = tvCoupon;
this.tvWaitingPay = tvLogout;
    }

}
