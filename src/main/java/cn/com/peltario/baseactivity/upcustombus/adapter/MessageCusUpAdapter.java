/*
 * Shows MessageCusUpBean messages, each row with a formatted send time, title, body text and an
 * icon chosen from the title. All rows share one layout, and onBindViewHolder writes every view on
 * each bind, so recycled rows carry nothing over from earlier items.
 */
package cn.com.peltario.baseactivity.upcustombus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.upcustombus.bean.MessageCusUpBean;
import cn.com.peltario.baseadapter.BaseRecyclerViewHolder;
import cn.com.peltario.baseadapter.CommonRecyclerAdapter;
import cn.com.peltario.custom.DateUtils;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.custom.view.OnItemLongClickListener;

import java.util.List;

public class MessageCusUpAdapter extends CommonRecyclerAdapter<MessageCusUpBean.DataBean, MessageCusUpAdapter.ViewHolder> {

    public MessageCusUpAdapter(Context context, List<MessageCusUpBean.DataBean> mData) {
        super(context, mData);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, int position, MessageCusUpBean.DataBean bean) {
        // The send time goes through DateUtils.getFormatLong before display; the title doubles as
        // the state label in tv_state.
        holder.tv_date.setText(DateUtils.getFormatLong(bean.getSendTime()));
        holder.tv_state.setText(bean.getMessageTitle());
        holder.tv_content.setText(bean.getMessageContent());
        // The icon is chosen by exact title text, and getMessageTitle() must not be null here. Any
        // other title clears iv_type, so a recycled row shows no icon.
        if (bean.getMessageTitle().equals("车票过期")) {
            holder.iv_type.setImageResource(R.drawable.car_message);
        } else if (bean.getMessageTitle().equals("线路开通")) {
            holder.iv_type.setImageResource(R.drawable.bus_message);
        } else if (bean.getMessageTitle().equals("线路定制")) {
            holder.iv_type.setImageResource(R.drawable.bus_cus_msg);
        } else {
            holder.iv_type.setImageDrawable(null);
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        // viewType is ignored; every message uses list_item_message_up.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_message_up, parent, false);
        return new ViewHolder(view, itemClickListener, itemLongClickListener);
    }
    /**
     * Caches the four views of list_item_message_up, so binding does no lookups.
     */
    class ViewHolder extends BaseRecyclerViewHolder {
        TextView tv_date;
        TextView tv_content;
        TextView tv_state;
        ImageView iv_type;

        public ViewHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
            super(itemView, itemClickListener, itemLongClickListener);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_state = itemView.findViewById(R.id.tv_state);
            iv_type =itemView.findViewById(R.id.iv_type);

        }
    }
}
