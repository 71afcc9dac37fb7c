/*
 * Lists lines returned by a search, one row per SearchLineBean.DataBean, showing the line name and
 * its start and end stations. It inflates the same row layout as WillOpenAdapter, and its
 * ViewHolder caches the same five text views by the same ids. Binding writes the name and both
 * station views.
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

public class RecruitmentLineAdapter extends CommonRecyclerAdapter<SearchLineBean.DataBean, RecruitmentLineAdapter.ViewHolder> {

    public RecruitmentLineAdapter(final Context context, final List<SearchLineBean.DataBean> dataList) {
        super(context, dataList);
    }


    @Override
    protected void onBindViewHolder(final ViewHolder holder, final int position, final SearchLineBean.DataBean bean) {

        // These views are set on every bind, so recycled rows show the current bean's name and
        // stations rather than an earlier one's.
        holder.lineName.setText(bean.getLineName());
        holder.tv_station_start.setText(bean.getStartStation());
        holder.tv_station_end.setText(bean.getEndStation());

    }


    @Override
    protected ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType,
                                            final OnItemClickListener onItemClickListener,
                                            final OnItemLongClickListener onItemLongClickListener) {

        // Shared with WillOpenAdapter; attachToRoot is false because RecyclerView attaches rows
        // itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_right_off, parent, false);
        final ViewHolder holder = new ViewHolder(view, onItemClickListener, onItemLongClickListener);
        return holder;
    }

    class ViewHolder extends BaseRecyclerViewHolder {
        TextView lineName, tv_station_start, tv_station_end, tv_line_time, tv_line_men;

        public ViewHolder(final View view, final OnItemClickListener onItemClickListener, final OnItemLongClickListener onItemLongClickListener) {
            super(view, onItemClickListener, onItemLongClickListener);
            // Field lineName is looked up by the id tv_line_name, as in WillOpenAdapter's holder.
            lineName = view.findViewById(R.id.tv_line_name);
            tv_station_start = view.findViewById(R.id.tv_station_start);
            tv_station_end = view.findViewById(R.id.tv_station_end);
            tv_line_time = view.findViewById(R.id.tv_line_time);
            tv_line_men = view.findViewById(R.id.tv_line_men);
        }
    }
}
