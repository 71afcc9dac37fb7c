/*
 * Fills a RecyclerView with bus lines, one row per BusDataBean showing its line name, start
 * station and end station. The base CommonRecyclerAdapter holds the context and list. Creation
 * inflates the row and caches its text views in a ViewHolder, and binding copies the bean's three
 * strings into them.
 */
package cn.com.peltario.baseactivity.upcustombus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.upcustombus.bean.BusDataBean;
import cn.com.peltario.baseadapter.BaseRecyclerViewHolder;
import cn.com.peltario.baseadapter.CommonRecyclerAdapter;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.custom.view.OnItemLongClickListener;

import java.util.List;

public class MyBusAdapter extends CommonRecyclerAdapter<BusDataBean, MyBusAdapter.ViewHolder> {

    public MyBusAdapter(final Context context, final List<BusDataBean> dataList) {
        super(context, dataList);
    }


    @Override
    protected void onBindViewHolder(final ViewHolder holder, final int position, final BusDataBean bean) {

        // All three views are set on every bind, so a recycled holder never keeps text from an
        // earlier row.
        holder.tv_line_name.setText(bean.getLineName());
        holder.tv_station_start.setText(bean.getStartStation());
        holder.tv_station_end.setText(bean.getEndStation());
    }


    @Override
    protected ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType,
                                            final OnItemClickListener onItemClickListener,
                                            final OnItemLongClickListener onItemLongClickListener) {

        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params without adding it, since RecyclerView adds rows itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_bus, parent, false);
        final ViewHolder holder = new ViewHolder(view, onItemClickListener, onItemLongClickListener);
        return holder;
    }

    /**
     * Finds the row's views once at creation so binding only sets text; both listeners pass on to
     * BaseRecyclerViewHolder unchanged.
     */
    class ViewHolder extends BaseRecyclerViewHolder {
        TextView tv_line_name, tv_station_start, tv_station_end, tv_state;

        public ViewHolder(final View view, final OnItemClickListener onItemClickListener, final OnItemLongClickListener onItemLongClickListener) {
            super(view, onItemClickListener, onItemLongClickListener);
            tv_line_name = view.findViewById(R.id.tv_line_name);
            tv_station_start = view.findViewById(R.id.tv_station_start);
            tv_station_end = view.findViewById(R.id.tv_station_end);
            tv_state = view.findViewById(R.id.tv_state);
        }
    }
}
