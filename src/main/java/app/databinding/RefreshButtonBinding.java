/*
 * Holds typed references to a screen with a pull-to-refresh order list, an awaiting panel and an
 * action button. The abstract constructor forwards the binding component, root and field count to
 * ViewDataBinding. It then finds the included toolbar under the root by id and stores the other
 * views, some under renamed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class RefreshButtonBinding extends ViewDataBinding {
    public final Button actionButton;
    // The included toolbar's root, which the screen reads its toolbar views from.
    public final View toolbarView;
    public final ImageView ivIcon;
    public final RelativeLayout rvAwaiting;
    public final RefreshLoadMoreRecyclerView rvOrderList;
    public final SmartRefreshLayout refreshLayout;
    public final TextView tvAwaitingValues;
    public final TextView tvOrderDetailsAccount;
    public final TextView tvOrderDetailsElectricity;

    public RefreshButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button actionButton, MaterialHeader header, ImageView ivIcon,
        LinearLayout llContainer, RelativeLayout rlContainer,
        RefreshLoadMoreRecyclerView recyclerView, SmartRefreshLayout refreshLayout,
        TextView tvReward, TextView tvTitle, TextView tvSubtitle,
        TextView tvTime, TextView tvFooter) {
        super(_bindingComponent, _root, _localFieldCount);
        // findViewById returns null when no view with this id is under the root, and toolbarView
        // is then null.
        this.toolbarView = _root.findViewById(cn.com.peltario.R.id.toolbar_view);
this.actionButton = actionButton;
this.ivIcon = ivIcon;
// rvAwaiting holds rlContainer. The three text fields below hold tvTitle, tvSubtitle and tvFooter,
// in that order.
this.rvAwaiting = rlContainer;
this.rvOrderList = recyclerView;
this.refreshLayout = refreshLayout;
this.tvAwaitingValues = tvTitle;
this.tvOrderDetailsAccount = tvSubtitle;
this.tvOrderDetailsElectricity = tvFooter;
    }

}
