/*
 * Shows a list of dates, one text row per LineDetailsDateBean, on top of CommonRecyclerAdapter.
 * The base class hands the bean into onBindViewHolder and passes the click and long-click
 * listeners into onCreateViewHolder. Each row is inflated from the same layout, and its one text
 * view is set to the bean's selected date.
 */
package cn.com.peltario.baseactivity.custombus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.custombus.bean.LineDetailsDateBean;
import cn.com.peltario.baseadapter.BaseRecyclerViewHolder;
import cn.com.peltario.baseadapter.CommonRecyclerAdapter;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.custom.view.OnItemLongClickListener;

import java.util.List;

public class LineDetailsDateAdapter extends CommonRecyclerAdapter<LineDetailsDateBean, LineDetailsDateAdapter.ViewHolder> {

    public LineDetailsDateAdapter(Context context, List<LineDetailsDateBean> list) {
        super(context, list);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, int position, LineDetailsDateBean beans) {
        // The bean comes from the base class for this position, so the list is not indexed here.
        holder.tv_before_time.setText(beans.getSelectDate());
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parents, int viewType, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
        // Every view type uses this one layout. The listeners are passed straight to the holder,
        // whose BaseRecyclerViewHolder constructor receives them.
        View view = LayoutInflater.from(parents.getContext()).inflate(R.layout.activity_line_details_date, parents, false);
        return new ViewHolder(view,listener,longClickListener);
    }

    class ViewHolder extends BaseRecyclerViewHolder {
        TextView tv_before_time;

        public ViewHolder(View view, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
            super(view, listener, longClickListener);
            tv_before_time = (TextView) view.findViewById(R.id.tv_before_time);
        }
    }

}
