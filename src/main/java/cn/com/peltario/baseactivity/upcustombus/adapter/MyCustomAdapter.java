/*
 * Lists custom-route requests, one row per DataBean: home and work addresses, two times formatted
 * by DateUtils.getStringbyDate with a fixed suffix each, and a label chosen from the bean's state.
 * Creation inflates the row layout and caches its text views in a ViewHolder, and binding fills
 * them from the bean.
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
import cn.com.peltario.custom.DateUtils;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.custom.view.OnItemLongClickListener;

import java.util.List;

public class MyCustomAdapter extends CommonRecyclerAdapter<DataBean, MyCustomAdapter.ViewHolder> {

    public MyCustomAdapter(final Context context, final List<DataBean> dataList) {
        super(context, dataList);
    }


    @Override
    protected void onBindViewHolder(final ViewHolder holder, final int position, final DataBean bean) {

        // The home address goes in the start-station view and the work address in the end-station
        // view, so the row reads from home to work.
        holder.tv_station_start.setText(bean.getHomeAddress());
        holder.tv_station_end.setText(bean.getWorkAddress());
        // The start time is paired with the first fixed suffix and the end time with the second,
        // each appended after formatting.
        holder.tv_home_time.setText(DateUtils.getStringbyDate(bean.getStartTime()) + "上班");
        holder.tv_work_time.setText(DateUtils.getStringbyDate(bean.getEndTime()) + "下班");
        // Only a state of exactly 1 picks the first label; any other value, such as 0 or 2, picks
        // the second. If reading or comparing the state throws, the catch falls back to the second
        // label so the row still binds.
        try {
            holder.tv_state.setText(bean.getState() == 1 ? "已采纳" : "未采纳");
        } catch (Exception e) {
            holder.tv_state.setText("未采纳");
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType,
                                            final OnItemClickListener onItemClickListener,
                                            final OnItemLongClickListener onItemLongClickListener) {

        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_custom, parent, false);
        final ViewHolder holder = new ViewHolder(view, onItemClickListener, onItemLongClickListener);
        return holder;
    }

    class ViewHolder extends BaseRecyclerViewHolder {
        TextView tv_station_start, tv_station_end, tv_home_time,
                tv_work_time, tv_line_men, tv_state;

        public ViewHolder(final View view, final OnItemClickListener onItemClickListener, final OnItemLongClickListener onItemLongClickListener) {
            super(view, onItemClickListener, onItemLongClickListener);
            tv_station_start = view.findViewById(R.id.tv_station_start);
            tv_station_end = view.findViewById(R.id.tv_station_end);
            tv_home_time = view.findViewById(R.id.tv_home_time);
            tv_work_time = view.findViewById(R.id.tv_work_time);
            tv_line_men = view.findViewById(R.id.tv_line_men);
            tv_state = view.findViewById(R.id.tv_state);
        }
    }
}
