/*
 * Binds search results to RecyclerView rows through CommonRecyclerAdapter, each row showing one
 * ListSearchBean's name. Items of type 0 are lines and any other type are stations. Only an item
 * whose isFrist is true shows the section title, so a run of items of one type appears under a
 * single heading. Click and long-click listeners come from the base adapter and are handed to each
 * holder when it is created.
 */
package cn.com.peltario.baseactivity.transit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.transit.bean.ListSearchBean;
import cn.com.peltario.baseadapter.BaseRecyclerViewHolder;
import cn.com.peltario.baseadapter.CommonRecyclerAdapter;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.custom.view.OnItemLongClickListener;

import java.util.List;

public class PalmMainSearchAdapter extends CommonRecyclerAdapter<ListSearchBean, PalmMainSearchAdapter.MBaseRecyclerViewHolder> {

    public PalmMainSearchAdapter(Context mContext, List<ListSearchBean> mRosterBeans) {
        super(mContext, mRosterBeans);
    }


    @Override
    protected void onBindViewHolder(PalmMainSearchAdapter.MBaseRecyclerViewHolder holder, int position, final ListSearchBean search) {
        // Both branches set visibility as well as text, because a recycled holder may still show a
        // title from a previous row.
        if (search.getType() == 0) {
            if (search.isFrist()) {
                holder.tv_title.setVisibility(View.VISIBLE);
                holder.tv_title.setText("线路");
            } else {
                holder.tv_title.setVisibility(View.GONE);
            }
        } else {
            if (search.isFrist()) {
                holder.tv_title.setVisibility(View.VISIBLE);
                holder.tv_title.setText("车站");
            } else {
                holder.tv_title.setVisibility(View.GONE);
            }
        }
        holder.tv_stop_infor.setText(search.getName());
    }

    @Override
    protected PalmMainSearchAdapter.MBaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType, OnItemClickListener mOnItemClickListener, OnItemLongClickListener mOnItemLongClickListener) {
        // Inflated against parent without attaching, so the row gets the parent's layout params
        // and RecyclerView attaches it itself.
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_palm_search, parent, false);
        return new PalmMainSearchAdapter.MBaseRecyclerViewHolder(mView, mOnItemClickListener, mOnItemLongClickListener);
    }

    class MBaseRecyclerViewHolder extends BaseRecyclerViewHolder {
        TextView tv_stop_infor, tv_title;
        ImageView imageView;

        public MBaseRecyclerViewHolder(View itemView, OnItemClickListener mOnItemClickListener, OnItemLongClickListener mOnItemLongClickListener) {
            // The base holder receives both listeners; this class only looks up its child views.
            super(itemView, mOnItemClickListener, mOnItemLongClickListener);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_stop_infor = (TextView) itemView.findViewById(R.id.tv_stop_infor);
            imageView = (ImageView) itemView.findViewById(R.id.iv_bus_flag);

        }

    }

}
