/*
 * Shows CardBean entries as card rows, reusing the list_item_card layout with a card name and a
 * card number. Each ViewHolder finds both text views once when it is created. Each bind copies the
 * bean's name and number into them unchanged, so any masking or formatting of the number must
 * happen before the beans reach this adapter.
 */
package cn.com.peltario.baseactivity.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.my.bean.CardBean;
import cn.com.peltario.baseadapter.BaseRecyclerViewHolder;
import cn.com.peltario.baseadapter.CommonRecyclerAdapter;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.custom.view.OnItemLongClickListener;

import java.util.List;

public class ManageAdapter extends CommonRecyclerAdapter<CardBean, ManageAdapter.ViewHolder> {

    public ManageAdapter(Context context, List<CardBean> data) {
        super(context, data);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, int position, CardBean item) {
        holder.tv_card_name.setText(item.getCardName());
        // The number is shown exactly as the bean holds it, unlike CardListAdapter, which shows
        // only the last four characters.
        holder.tv_card_no.setText(item.getCardNo());
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, OnItemClickListener mItemClickListener, OnItemLongClickListener mItemLongClickListener) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card, parent, false);
        ViewHolder viewHolder = new ViewHolder(v, mItemClickListener, mItemLongClickListener);
        return viewHolder;
    }


    class ViewHolder extends BaseRecyclerViewHolder {

        TextView tv_card_no;
        TextView tv_card_name;

        public ViewHolder(View itemView, OnItemClickListener mOnItemClickListener, OnItemLongClickListener mOnItemLongClickListener) {
            super(itemView, mOnItemClickListener, mOnItemLongClickListener);
            // Both ids must exist in list_item_card; otherwise findViewById leaves these fields
            // null and the first bind fails.
            tv_card_name = (TextView) itemView.findViewById(R.id.tv_card_name);
            tv_card_no = (TextView) itemView.findViewById(R.id.tv_card_no);
        }
    }
}
