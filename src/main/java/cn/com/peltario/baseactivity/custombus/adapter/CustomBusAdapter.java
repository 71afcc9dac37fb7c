/*
 * Shows a list of bus lines in a RecyclerView, one row per DataBean, filled with the line name,
 * start and end stations, price, remaining tickets, sign-up count and departure time.
 * onCreateViewHolder always returns a BodyViewHolder, so the instanceof check in onBindViewHolder
 * always passes. A tap on a row reports that row's position to the listener given through
 * setItemOnclickLisenter. If no listener has been set, taps do nothing. The constructor stores the
 * list reference, and getItemCount reads its size on each call, so the list must not be null.
 */
package cn.com.peltario.baseactivity.custombus.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.custombus.bean.CustomBusBean;

import java.util.List;

public class CustomBusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<CustomBusBean.DataBean> mData;
    private Context mContext;
    private final int HEADER = 0;
    private final int BODY = 1;

    public CustomBusAdapter(Context mContext, List<CustomBusBean.DataBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same row layout is inflated for every view type, because viewType is not read here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_custom_bus, parent, false);
        return new BodyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BodyViewHolder) {
            final BodyViewHolder holder1 = (BodyViewHolder) holder;
            holder1.tv_to_station.setText(mData.get(position).getLineName());
            holder1.tv_start.setText(mData.get(position).getStartStationName());
            holder1.tv_end.setText(mData.get(position).getEndStationName());
            // The price gets the yuan unit appended, so a ticket price of 12 shows as "12元".
            holder1.tv_price.setText(String.valueOf(mData.get(position).getTicketPrice() + "元"));
            holder1.tv_yp.setText(String.valueOf("余票：" + mData.get(position).getMoreTicket()));
            holder1.tv_has_man.setText(String.valueOf("已有" + mData.get(position).getCustomerNum() + "人报名"));
            holder1.tv_start_time.setText(String.valueOf(mData.get(position).getRuntime() + "发车"));
            // A new click listener is set on each bind, replacing the one left by the row this
            // view last showed. It captures the position passed to this bind call.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This null check lets rows be tapped safely before any listener has been
                    // registered.
                    if (itemOnclickLisenter != null) {
                        itemOnclickLisenter.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class BodyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_to_station;
        TextView tv_price;
        TextView tv_has_man;
        TextView tv_start;
        TextView tv_start_time;
        TextView tv_end;
        TextView tv_yp;

        public BodyViewHolder(View view) {
            super(view);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_to_station = (TextView) view.findViewById(R.id.tv_to_station);
            tv_has_man = (TextView) view.findViewById(R.id.tv_has_man);
            tv_start = (TextView) view.findViewById(R.id.tv_start);
            tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
            tv_end = (TextView) view.findViewById(R.id.tv_end);
            tv_yp = (TextView) view.findViewById(R.id.tv_yp);
        }
    }

    /**
     * This stays null until setItemOnclickLisenter is called, and onBindViewHolder checks for null
     * before use.
     */
    private CustomBusAdapter.ItemOnclickListener itemOnclickLisenter;

    public interface ItemOnclickListener {
        void onItemClick(int position);
    }

    public void setItemOnclickLisenter(CustomBusAdapter.ItemOnclickListener itemOnclickLisenter) {
        this.itemOnclickLisenter = itemOnclickLisenter;
    }
}
