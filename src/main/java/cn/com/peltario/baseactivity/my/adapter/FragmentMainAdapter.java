/*
 * Lists Root items, and each row only toggles the visibility of its divider view; no item fields
 * are written into the row. The adapter keeps its own reference to the list passed in. The bind
 * step compares each position with that list's size to find the last row.
 */
package cn.com.peltario.baseactivity.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.lybus.bean.Root;
import cn.com.peltario.baseadapter.BaseRecyclerViewHolder;
import cn.com.peltario.baseadapter.CommonRecyclerAdapter;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.custom.view.OnItemLongClickListener;

import java.util.List;

public class FragmentMainAdapter extends CommonRecyclerAdapter<Root, FragmentMainAdapter.ViewHolder> {


    /**
     * The same list object that was given to the constructor, so changes made to it elsewhere are
     * seen by the last-row check.
     */
    private List<Root> list;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param data    数据
     */
    public FragmentMainAdapter(Context context, List<Root> data) {
        super(context, data);
        this.list = data;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, int position, Root item) {
        // Hide the divider below the last item only
        if (position == list.size()-1) {
            // INVISIBLE keeps the divider's space in the layout, so the last row has the same
            // height as the others; with three items, only position 2 hides it.
            holder.v_xian.setVisibility(View.INVISIBLE);
        } else {
            holder.v_xian.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, OnItemClickListener mItemClickListener, OnItemLongClickListener mItemLongClickListener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_fragment_main, parent, false);
        return new ViewHolder(view, mItemClickListener, mItemLongClickListener);
    }

    public class ViewHolder extends BaseRecyclerViewHolder {

        View v_xian;

        public ViewHolder(View itemView, OnItemClickListener mOnItemClickListener, OnItemLongClickListener mOnItemLongClickListener) {
            super(itemView, mOnItemClickListener, mOnItemLongClickListener);
            v_xian = itemView.findViewById(R.id.v_xian);
        }
    }

}
