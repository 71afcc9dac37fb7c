/*
 * Binds a list of cards to list_item_select_black rows. Each row shows the card's issuer code,
 * card type and account number. Only the last row reveals rl_use_card, whose click opens
 * CardWebViewActivity for a result with request code 0. The adapter keeps the list it was given,
 * so the last-row test uses that list's size at bind time.
 */
package cn.com.peltario.baseactivity.my.consumption.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.my.CardWebViewActivity;
import cn.com.peltario.baseactivity.my.bean.CardApplyBean;
import cn.com.peltario.baseactivity.my.bean.CardListBean;
import cn.com.peltario.baseactivity.my.bean.SmallAccoutCard;
import cn.com.peltario.baseadapter.BaseRecyclerViewHolder;
import cn.com.peltario.baseadapter.CommonRecyclerAdapter;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.custom.view.OnItemLongClickListener;

import java.util.List;

public class PopSelectAdapter extends CommonRecyclerAdapter<CardListBean.ListEntity, PopSelectAdapter.ViewHolder> {


    /**
     * The same list passed to super; its size decides which row counts as last.
     */
    List<CardListBean.ListEntity> list;
    /**
     * Typed as Activity because startActivityForResult needs one, and the result returns to this
     * Activity's onActivityResult.
     */
    Activity mContext;

    public PopSelectAdapter(Activity context, List<CardListBean.ListEntity> datum) {
        super(context, datum);
        this.list = datum;
        this.mContext = context;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final int position, CardListBean.ListEntity s) {

        // Only an entry with id 1 hides tv_pay_no. Every other entry shows it.
        if (s.getId() == 1) {
            holder.tv_pay_no.setVisibility(View.GONE);
        } else {
            holder.tv_pay_no.setVisibility(View.VISIBLE);
        }
        // With 3 entries, position 2 shows rl_use_card and positions 0 and 1 hide it. Both
        // branches set visibility because holders are reused across positions.
        if (list.size() - 1 == position) {
            holder.rl_use_card.setVisibility(View.VISIBLE);
        } else {
            holder.rl_use_card.setVisibility(View.GONE);
        }

        // If getIssInsCode gives "X", getPayCardType gives "Y" and getAccNo gives "1234", the row
        // reads "XY(1234)".
        holder.tv_black_name.setText(s.getIssInsCode() + s.getPayCardType() + "(" + s.getAccNo() + ")");
        holder.rl_use_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CardWebViewActivity.class);
                intent.putExtra("decs_type", "list");
                intent.putExtra("isBoundCard", true);
                intent.putExtra("smallAccoutCard", new SmallAccoutCard());
                intent.putExtra("applyBean", new CardApplyBean());
                mContext.startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
        // attachToRoot is false so the row takes its layout params from parent, and the
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_select_black, parent, false);
        return new ViewHolder(view, onItemClickListener, onItemLongClickListener);
    }

    /**
     * Looks up the three row views once per inflated row, so binding does not repeat findViewById.
     */
    class ViewHolder extends BaseRecyclerViewHolder {

        TextView tv_black_name;
        TextView tv_pay_no;
        RelativeLayout rl_use_card;

        public ViewHolder(View view, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
            super(view, onItemClickListener, onItemLongClickListener);
            tv_black_name = (TextView) view.findViewById(R.id.pay_name);
            // The tv_pay_no field is bound to the view with id tv_yue_no; search the layout for
            // that id, not the field name.
            tv_pay_no = (TextView) view.findViewById(R.id.tv_yue_no);
            rl_use_card = (RelativeLayout) view.findViewById(R.id.rl_use_card);
        }
    }

}
