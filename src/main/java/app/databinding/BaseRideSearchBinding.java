/*
 * Holds the views of a ride search layout: the scroll container and result list, the route and
 * time texts, the price and remaining-ticket labels, and the ride, reach, decrease and plus image
 * views. A concrete subclass maps the views and passes them to the constructor, which stores each
 * in a final field of the same name.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;

public abstract class BaseRideSearchBinding extends ViewDataBinding {

    public final NestedScrollView scrollView;
    public final RefreshLoadMoreRecyclerView recyclerView;
    public final TextView tvLeftTicket;
    public final TextView tvName;
    public final TextView tvNoBus;
    public final TextView tvPrice;
    public final TextView tvReach;
    public final TextView tvReachChoose;
    public final TextView tvRide;
    public final TextView tvRideChoose;
    public final TextView tvRideTime;
    public final TextView tvTicketCount;
    public final ImageView vDecrease;
    public final ImageView vPlus;
    public final ImageView vReach;
    public final ImageView vRide;

    /**
     * After the scroll view and list, parameters run in alphabetical name order, TextViews then
     * ImageViews; fourteen of them share two types, so a caller that shifts one compiles but
     * mislabels the views after it.
     */
    public BaseRideSearchBinding(Object c,
                                 View root,
                                 int localFieldCount,
                                 NestedScrollView scrollView,
                                 RefreshLoadMoreRecyclerView recyclerView,
                                 TextView tvLeftTicket,
                                 TextView tvName,
                                 TextView tvNoBus,
                                 TextView tvPrice,
                                 TextView tvReach,
                                 TextView tvReachChoose,
                                 TextView tvRide,
                                 TextView tvRideChoose,
                                 TextView tvRideTime,
                                 TextView tvTicketCount,
                                 ImageView vDecrease,
                                 ImageView vPlus,
                                 ImageView vReach,
                                 ImageView vRide) {
        super(c, root, localFieldCount);
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
        this.tvLeftTicket = tvLeftTicket;
        this.tvName = tvName;
        this.tvNoBus = tvNoBus;
        this.tvPrice = tvPrice;
        this.tvReach = tvReach;
        this.tvReachChoose = tvReachChoose;
        this.tvRide = tvRide;
        this.tvRideChoose = tvRideChoose;
        this.tvRideTime = tvRideTime;
        this.tvTicketCount = tvTicketCount;
        this.vDecrease = vDecrease;
        this.vPlus = vPlus;
        this.vReach = vReach;
        this.vRide = vRide;
    }
}
