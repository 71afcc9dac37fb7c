/*
 * Shows recharge amounts of type RechargeListBean.BeanData as text cells, one amount per row with
 * the unit 元 appended. Each bind takes the text from the gift money and money fields and the text
 * color from the item's selected flag. To move the highlight, the caller flips isSelect on an item
 * and rebinds it.
 */
package cn.com.peltario.baseactivity.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.my.bean.RechargeListBean;
import cn.com.peltario.baseadapter.BaseRecyclerViewHolder;
import cn.com.peltario.baseadapter.CommonRecyclerAdapter;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.custom.view.OnItemLongClickListener;

import java.util.List;

public class CommWeChatAdapter extends CommonRecyclerAdapter<RechargeListBean.BeanData, CommWeChatAdapter.ViewHolder> {
    /**
     * Kept so that color resources can be read during binding.
     */
    private Context mContext;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param data    数据
     */
    public CommWeChatAdapter(Context context, List<RechargeListBean.BeanData> data) {
        super(context, data);
        mContext = context;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, int position, RechargeListBean.BeanData item) {
        // The gift money must not be null. Entries whose gift money is exactly "*" get an empty
        // text and are passed to removeItem.
        if (!item.getGiftMoney().equals("*")) {
            // For example, a money value of 50 shows as 50元.
            holder.textView.setText(item.getMoney()  + "元");
        } else {
            holder.textView.setText("");
            removeItem(item);
        }

        // The color is set again just below from isSelect, which decides the final color:
        // main_color for a selected item, main_color_gray otherwise.
        holder.textView.setTextColor(mContext.getResources().getColor(R.color.main_color_gray));

        if(item.isSelect()){
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.main_color));
        }else{
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.main_color_gray));
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, OnItemClickListener
            mItemClickListener, OnItemLongClickListener mItemLongClickListener) {

        // Passing the parent with attachToRoot false gives the row layout params suited to the
        // RecyclerView without adding it, because RecyclerView adds the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_text_view, parent, false);
        ViewHolder viewHolder = new ViewHolder(v, mItemClickListener, mItemLongClickListener);
        return viewHolder;
    }

    class ViewHolder extends BaseRecyclerViewHolder {

        TextView textView;

        public ViewHolder(View itemView, OnItemClickListener mOnItemClickListener, OnItemLongClickListener mOnItemLongClickListener) {
            super(itemView, mOnItemClickListener, mOnItemLongClickListener);
            textView = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }
}
