/*
 * Shows a list of SearchLineBean.DataBean lines in two row layouts, picked per item from its
 * isManyStation value. getItemViewType decides the type, onCreateViewHolder inflates the layout
 * for that type, and onBindViewHolder fills start station, end station and ticket price the same
 * way in either holder. mList is the same list handed to the base adapter, so it is what
 * getItemViewType reads by position.
 */
package cn.com.peltario.baseactivity.upcustombus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.upcustombus.bean.SearchLineBean;
import cn.com.peltario.baseadapter.BaseRecyclerViewHolder;
import cn.com.peltario.baseadapter.CommonRecyclerAdapter;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.custom.view.OnItemLongClickListener;

import java.util.List;

/**
 * 已开通
 */
public class AlreadyOpenedAdapter extends CommonRecyclerAdapter<SearchLineBean.DataBean, BaseRecyclerViewHolder> {

    /**
     * Same list reference passed to super; only getItemViewType reads it.
     */
    private List<SearchLineBean.DataBean> mList;
    /**
     * View-type codes: 1 selects list_item_hot_line, 0 (also every fallback) selects
     * list_item_will_open.
     */
    private final int more = 1;
    private final int away = 0;

    public AlreadyOpenedAdapter(Context mContext, List<SearchLineBean.DataBean> mList) {
        super(mContext, mList);
        this.mList = mList;
    }

    @Override
    protected void onBindViewHolder(BaseRecyclerViewHolder holder, int position, SearchLineBean.DataBean bean) {
        // Both branches bind the same three values; the type check is needed only to reach each
        // holder's own TextView fields.
        if (holder instanceof MoreViewHolder) {
            MoreViewHolder moreHolder = (MoreViewHolder) holder;
            moreHolder.tv_station_start.setText(bean.getStartStation());
            moreHolder.tv_station_end.setText(bean.getEndStation());
            moreHolder.tv_price.setText(bean.getTicketPrice());
        } else if (holder instanceof AwayViewHolder) {
            AwayViewHolder awayHolder = (AwayViewHolder) holder;
            awayHolder.tv_station_start.setText(bean.getStartStation());
            awayHolder.tv_station_end.setText(bean.getEndStation());
            awayHolder.tv_price.setText(bean.getTicketPrice());
        }
    }

    @Override
    protected BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        if (viewType == more) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_hot_line, parent, false);
            return new MoreViewHolder(view, itemClickListener, itemLongClickListener);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_will_open, parent, false);
            return new AwayViewHolder(view, itemClickListener, itemLongClickListener);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // The value is parsed through its string form, so text and boxed numbers both work: "1" or
        // 1.0 gives more, "1.9" truncates to 1 and also gives more, and "2" gives away. A
        // non-numeric value throws and is caught like any other exception here, so every failure
        // ends in away.
        try {
            if (mList.get(position).getIsManyStation() == null) {
                return away;
            } else {
                if (Double.valueOf(mList.get(position).getIsManyStation().toString()).intValue() == 1) {
                    return more;
                }
            }
        } catch (Exception e) {

        }

        return away;
    }


    /**
     * Holder for list_item_will_open rows; finds the three TextViews once, so binding does no
     * lookups.
     */
    class AwayViewHolder extends BaseRecyclerViewHolder {
        TextView tv_station_start;
        TextView tv_station_end;
        TextView tv_price;

        public AwayViewHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
            super(itemView, itemClickListener, itemLongClickListener);

            tv_station_start = itemView.findViewById(R.id.tv_station_start);
            tv_station_end = itemView.findViewById(R.id.tv_station_end);
            tv_price = itemView.findViewById(R.id.tv_price);


        }
    }

    /**
     * Holder for list_item_hot_line rows, using the same ids as AwayViewHolder; both layouts need
     * tv_station_start, tv_station_end and tv_price, or setText hits a null view.
     */
    class MoreViewHolder extends BaseRecyclerViewHolder {
        TextView tv_station_start;
        TextView tv_station_end;
        TextView tv_price;

        public MoreViewHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
            super(itemView, itemClickListener, itemLongClickListener);

            tv_station_start = itemView.findViewById(R.id.tv_station_start);
            tv_station_end = itemView.findViewById(R.id.tv_station_end);
            tv_price = itemView.findViewById(R.id.tv_price);


        }
    }
}
