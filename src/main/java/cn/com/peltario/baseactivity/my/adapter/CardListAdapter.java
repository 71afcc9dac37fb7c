/*
 * Fills a RecyclerView with card rows of type CardListBean.ListEntity, using the shared
 * CommonRecyclerAdapter base for the list and the click wiring. onCreateViewHolder inflates
 * list_item_card and passes the click listeners to each ViewHolder, which looks up its text views
 * once. onBindViewHolder then writes the last four characters of the account number, and the
 * issuer code joined with the card type.
 */
package cn.com.peltario.baseactivity.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.my.bean.CardListBean;
import cn.com.peltario.baseadapter.BaseRecyclerViewHolder;
import cn.com.peltario.baseadapter.CommonRecyclerAdapter;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.custom.view.OnItemLongClickListener;

import java.util.List;

public class CardListAdapter extends CommonRecyclerAdapter<CardListBean.ListEntity, CardListAdapter.ViewHolder> {

    public CardListAdapter(Context context, List<CardListBean.ListEntity> data) {
        super(context, data);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, int position, CardListBean.ListEntity item) {
        // Keeps only the last four characters: for an account number of length 16 this is
        // substring(12, 16). The account number must be non-null and at least four characters
        // long, or substring throws.
        holder.card_no.setText(item.getAccNo().substring(item.getAccNo().length() - 4, item.getAccNo().length()));
        // Plain string concatenation with no separator, so a null part shows as the text null.
        holder.tv_card_name.setText(item.getIssInsCode() + item.getPayCardType());
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, OnItemClickListener mItemClickListener, OnItemLongClickListener mItemLongClickListener) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card, null, false);
        ViewHolder viewHolder = new ViewHolder(v, mItemClickListener, mItemLongClickListener);
        return viewHolder;
    }


    class ViewHolder extends BaseRecyclerViewHolder {

        TextView card_no_1;
        TextView card_no_2;
        TextView card_no_3;
        TextView card_no;
        TextView tv_card_name;

        public ViewHolder(View itemView, OnItemClickListener mOnItemClickListener, OnItemLongClickListener mOnItemLongClickListener) {
            super(itemView, mOnItemClickListener, mOnItemLongClickListener);
            card_no_1 = (TextView) itemView.findViewById(R.id.tv_card_no_1);
            card_no_2 = (TextView) itemView.findViewById(R.id.tv_card_no_2);
            card_no_3 = (TextView) itemView.findViewById(R.id.tv_card_no_3);
            card_no = (TextView) itemView.findViewById(R.id.tv_card_no);
            tv_card_name = (TextView) itemView.findViewById(R.id.tv_card_name);
        }
    }
}
