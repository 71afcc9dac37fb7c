/*
 * Shows hot routes from DataBean items in two row layouts picked by isManyStation. Each row gets
 * start and end station names, the ticket price as text and a schedule line that getShiftText
 * builds from the item's comma-separated run-time string. getItemViewType reads mData, the same
 * list handed to the base adapter, so type and bound item refer to the same position.
 */
package cn.com.peltario.baseactivity.upcustombus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.upcustombus.bean.DataBean;
import cn.com.peltario.baseadapter.BaseRecyclerViewHolder;
import cn.com.peltario.baseadapter.CommonRecyclerAdapter;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.custom.view.OnItemLongClickListener;

import java.util.List;

public class HotLineAdapter extends CommonRecyclerAdapter<DataBean, BaseRecyclerViewHolder> {

    List<DataBean> mData;
    /**
     * 1 selects list_item_hot_line; 0 and any other value select list_item_will_open.
     */
    private final int more = 1;
    private final int away = 0;

    public HotLineAdapter(Context mContext, List<DataBean> mData) {
        super(mContext, mData);
        this.mData = mData;
    }

    @Override
    protected void onBindViewHolder(BaseRecyclerViewHolder holder, int position, DataBean bean) {

        if (holder instanceof MoreViewHolder) {
            MoreViewHolder moreHolder = (MoreViewHolder) holder;
            moreHolder.tv_station_start.setText(bean.getStartStationName());
            moreHolder.tv_station_end.setText(bean.getEndStationName());
            // String.valueOf ensures setText receives text; an int passed directly would be taken
            // as a string resource id.
            moreHolder.tv_price.setText(String.valueOf(bean.getTicketPrice()));
            // Both holders get the same schedule text from getShiftText.
            moreHolder.shift_time_text.setText(getShiftText(bean));
        } else if (holder instanceof AwayViewHolder) {
            AwayViewHolder awayHolder = (AwayViewHolder) holder;
            awayHolder.tv_station_start.setText(bean.getStartStationName());
            awayHolder.tv_station_end.setText(bean.getEndStationName());
            awayHolder.tv_price.setText(String.valueOf(bean.getTicketPrice()));
            awayHolder.shift_time_text.setText(getShiftText(bean));
        }
    }

    /**
     * Replaces each comma with a tab and leaves a trailing tab: "07:30,08:00" becomes
     * "07:30\t08:00\t". split drops trailing empty pieces, so "07:30," gives "07:30\t", and an
     * empty string gives a single tab. getPlanruntimestr() must not be null.
     */
    private String getShiftText(DataBean bean){
        StringBuffer buffer = new StringBuffer();
        String[] strs =  bean.getPlanruntimestr().split(",");
        for (int i = 0; i < strs.length; i++) {
            String str = strs[i];
            buffer.append(str).append("\t");
        }
        return buffer.toString();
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
        // Only a value of exactly 1 gives more; everything else gives away.
        if (mData.get(position).getIsManyStation() == 1) {
            return more;
        } else {
            return away;
        }
    }


    /**
     * Holder for list_item_will_open rows; binds the station names, price and schedule text.
     */
    class AwayViewHolder extends BaseRecyclerViewHolder {
        TextView tv_station_start;
         TextView tv_run_time;
        TextView tv_station_end;
        TextView tv_price;
        TextView shift_time_text;


        public AwayViewHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
            super(itemView, itemClickListener, itemLongClickListener);

            tv_station_start = itemView.findViewById(R.id.tv_station_start);
            tv_station_end = itemView.findViewById(R.id.tv_station_end);
            tv_price = itemView.findViewById(R.id.tv_price);
            shift_time_text = itemView.findViewById(R.id.shift_time_text);
        }
    }

    /**
     * Holder for list_item_hot_line rows; all ids it looks up must exist in that layout.
     */
    class MoreViewHolder extends BaseRecyclerViewHolder {
        TextView tv_station_start;
        TextView tv_station_end;
        TextView tv_price;
        TextView tv_run_time;
        TextView shift_time_text;


        public MoreViewHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
            super(itemView, itemClickListener, itemLongClickListener);

            tv_station_start = itemView.findViewById(R.id.tv_station_start);
            tv_station_end = itemView.findViewById(R.id.tv_station_end);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_run_time = itemView.findViewById(R.id.tv_run_time);
            shift_time_text = itemView.findViewById(R.id.shift_time_text);
        }
    }
}
