/*
 * Binds DataBean entries into the same row layout FragmentSecondAdapter uses, through
 * CommonRecyclerAdapter, which passes the click and long-click listeners to each holder. Each bind
 * fills in the name, sold count, minimum price and logo, and hides the banner slider and divider
 * that this layout also holds. It also sets a fixed label, a label background and two icons. Only
 * row 0 shows the title bar, and only the last row shows the "keep scrolling" hint.
 */
package cn.com.peltario.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.beanentity.MianLvBusBean;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.custom.view.OnItemLongClickListener;

import com.gcssloop.widget.RCImageView;
import com.ugiant.widget.sliding.AbSlidingPlayView;

import java.util.List;

public class FragmentThirdAdapter extends CommonRecyclerAdapter<MianLvBusBean.DataBean,FragmentThirdAdapter.ViewHolder>{
    /**
     * The same list reference given to the base constructor; it is read only to find the last row.
     */
    List<MianLvBusBean.DataBean> list;

    public FragmentThirdAdapter(Context context, List<MianLvBusBean.DataBean> datas){
        super(context, datas);
        this.list = datas;

    }

    //返回 viewHolder
    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_second, parent, false);
        return new ViewHolder(view, itemClickListener, itemLongClickListener);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, int position, MianLvBusBean.DataBean datas) {
        // When list is null, the hint is left as it was, so a reused holder can keep an earlier
        // row's hint state.
        if (list != null) {
            // With 3 entries, only position 2 shows and sets the hint text.
            if (list.size() - 1 == position) {
                holder.tv_scoll.setVisibility(View.VISIBLE);
                holder.tv_scoll.setText("继续滑动，带你玩转出游");
            } else {
                holder.tv_scoll.setVisibility(View.GONE);
            }
        }
        // The title bar is set on every bind because holders are reused across positions.
        if (position == 0) {
            holder.rl_title.setVisibility(View.VISIBLE);
        } else {
            holder.rl_title.setVisibility(View.GONE);
        }
        // Icons are set on every bind so reused rows never show another adapter's drawables.
        holder.iv_ztc.setImageResource(R.drawable.ic_jq_tj);
        holder.iv_bus.setImageResource(R.drawable.ic_jq_left);

        holder.tv_title.setText(datas.getUiName());
        holder.tv_much.setText(String.valueOf("已售："+datas.getAllTicket()));
        holder.tv_price.setText(String.valueOf(datas.getMinPrice()));
        TheApp.mAbImageLoader.display(holder.iv_jp_bitmap, datas.getNewUILogoURL());

        // The shared layout holds a banner slider and divider that this list never uses, so both
        // are hidden on every row.
        holder.mAbSlidingPlayView.setVisibility(View.GONE);
        holder.v_line.setVisibility(View.GONE);
        // Label background and text are the same for every row.
        holder.tv_left_title.setBackgroundResource(R.drawable.ic_bq_bule);
        holder.tv_left_title.setText("景区推荐");

    }

    /**
     * Passes the click and long-click listeners to BaseRecyclerViewHolder and looks up the same
     * view ids as FragmentSecondAdapter's BodyViewHolder.
     */
    class ViewHolder extends BaseRecyclerViewHolder {
        ImageView iv_bus, iv_ztc;
        RCImageView iv_jp_bitmap;
        TextView tv_left_title, tv_title, tv_price, tv_much, tv_scoll;
        RelativeLayout rl_title;
        AbSlidingPlayView mAbSlidingPlayView;
        View v_line;
        public ViewHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
            super(itemView, itemClickListener, itemLongClickListener);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_much = (TextView) itemView.findViewById(R.id.tv_much);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_scoll = (TextView) itemView.findViewById(R.id.tv_scoll);
            tv_left_title = (TextView) itemView.findViewById(R.id.tv_left_title);
            iv_jp_bitmap = (RCImageView) itemView.findViewById(R.id.iv_jp_bitmap);
            v_line
                    = itemView.findViewById(R.id.v_line);
            rl_title = (RelativeLayout) itemView.findViewById(R.id.rl_title);
            iv_ztc = (ImageView) itemView.findViewById(R.id.iv_ztc);
            iv_bus = (ImageView) itemView.findViewById(R.id.iv_bus);
            mAbSlidingPlayView = (AbSlidingPlayView) itemView.findViewById(R.id.mAbSlidingPlayView);

        }
    }
}
