/*
 * Builds RecyclerView rows of WillOpenBean from the cus_will_open_details layout, caching four
 * text views per row in a ViewHolder. The base CommonRecyclerAdapter holds the context and list.
 * The click and long-click listeners given at creation pass on to BaseRecyclerViewHolder
 * unchanged.
 */
package cn.com.peltario.baseactivity.upcustombus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.upcustombus.bean.WillOpenBean;
import cn.com.peltario.baseadapter.BaseRecyclerViewHolder;
import cn.com.peltario.baseadapter.CommonRecyclerAdapter;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.custom.view.OnItemLongClickListener;

import java.util.List;

public class WillOpenDetailsAdapter extends CommonRecyclerAdapter<WillOpenBean, WillOpenDetailsAdapter.ViewHolder> {

    public WillOpenDetailsAdapter(final Context context, final List<WillOpenBean> dataList) {
        super(context, dataList);
    }


    @Override
    protected void onBindViewHolder(final ViewHolder holder, final int position, final WillOpenBean bean) {


    }

    @Override
    protected ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType,
                                            final OnItemClickListener onItemClickListener,
                                            final OnItemLongClickListener onItemLongClickListener) {

        // Inflated against parent with attachToRoot false, so the row takes the parent's layout
        // params while RecyclerView attaches it itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cus_will_open_details, parent, false);
        final ViewHolder holder = new ViewHolder(view, onItemClickListener, onItemLongClickListener);
        return holder;
    }

    /**
     * Looks up the four views once at creation so later binds need not search the row's view tree
     * again.
     */
    class ViewHolder extends BaseRecyclerViewHolder {
        TextView tv_hot_start, tv_run_time, tv_hot_end, tv_all;

        public ViewHolder(final View view, final OnItemClickListener onItemClickListener, final OnItemLongClickListener onItemLongClickListener) {
            super(view, onItemClickListener, onItemLongClickListener);
            tv_hot_start = view.findViewById(R.id.tv_hot_start);
            tv_run_time = view.findViewById(R.id.tv_run_time);
            tv_hot_end = view.findViewById(R.id.tv_hot_end);
            tv_all = view.findViewById(R.id.tv_all);
        }
    }
}
