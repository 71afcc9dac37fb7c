/*
 * Renders coupons of type CouPonBean.DataEntity.ListEntity into list_item_product rows. Binding
 * uses giveType to choose one of two coupon kinds and writes the value, unit and usage rule. It
 * shows the validity times cut to ten characters by stringToDate, and it sets a status badge. The
 * ViewHolder saves the badge's layout drawable when it is created, so a recycled row can get it
 * back after showing the expired icon.
 */
package cn.com.peltario.baseactivity.my.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.my.bean.CouPonBean;
import cn.com.peltario.baseadapter.BaseRecyclerViewHolder;
import cn.com.peltario.baseadapter.CommonRecyclerAdapter;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.custom.view.OnItemLongClickListener;

import java.text.SimpleDateFormat;
import java.util.List;

public class ProductAdapter extends CommonRecyclerAdapter<CouPonBean.DataEntity.ListEntity, ProductAdapter.ViewHolder> {

    private SimpleDateFormat simpleDateFormat;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param data    数据
     */
    public ProductAdapter(Context context, List<CouPonBean.DataEntity.ListEntity> data) {
        super(context, data);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, int position, CouPonBean.DataEntity.ListEntity item) {
        holder.tv_pro_name.setText(item.getLimitValue());
        // giveType 0 is a money-off coupon, and every other value is treated as a discount. With a
        // threshold of 100 and a give value of 20, type 0 reads 满100减20元 and any other type reads
        // 满100打20折.
        if(item.getGiveType()==0){
            holder.tv_type.setText("满减券");
            holder.tv_price.setText(String.valueOf(""+item.getGiveValue()));
            holder.tv_deces.setText("元");
            holder.tv_dice.setText("满"+item.getUseThreshold()+"减"+item.getGiveValue()+"元");
        }else{
            holder.tv_type.setText("抵扣券");
            holder.tv_price.setText(String.valueOf(""+item.getGiveValue()));
            holder.tv_deces.setText("折");
            holder.tv_dice.setText("满"+item.getUseThreshold()+"打"+item.getGiveValue()+"折");
        }
        // Both times pass through stringToDate, so each must be non-null and at least ten
        // characters long.
        holder.tv_date.setText("至"+stringToDate(item.getStartTime())+"~"+stringToDate(item.getEndTime()));
        // Status 0 hides the badge, 2 restores the saved layout drawable and 3 shows ic_time_out.
        // Any other status leaves the badge as the recycled row last had it.
        if(item.getStatus()==0){
            holder.iv_use.setVisibility(View.INVISIBLE);
        }else if(item.getStatus()==2){
            holder.iv_use.setVisibility(View.VISIBLE);
            holder.iv_use.setImageDrawable(holder.defaultUse);
        }else if(item.getStatus()==3){
            holder.iv_use.setVisibility(View.VISIBLE);
            holder.iv_use.setImageResource(R.drawable.ic_time_out);
        }
    }

    /**
     * Returns the first ten characters, which for a time string in yyyy-MM-dd HH:mm:ss form is the
     * date part; shorter input throws StringIndexOutOfBoundsException.
     */
    public String stringToDate(String time){
        return time.substring(0,10);
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, OnItemClickListener mItemClickListener, OnItemLongClickListener mItemLongClickListener) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_product, parent, false);
        ViewHolder viewHolder = new ViewHolder(v, mItemClickListener, mItemLongClickListener);
        return viewHolder;
    }

    class ViewHolder extends BaseRecyclerViewHolder {

        TextView tv_pro_name;
        TextView tv_price;
        TextView tv_dice;
        TextView tv_type;
        TextView tv_date;
        TextView tv_deces;
        ImageView iv_use;
        Drawable defaultUse;

        public ViewHolder(View itemView, OnItemClickListener mOnItemClickListener, OnItemLongClickListener mOnItemLongClickListener) {
            super(itemView, mOnItemClickListener, mOnItemLongClickListener);
            tv_pro_name = (TextView) itemView.findViewById(R.id.tv_pro_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_dice = (TextView) itemView.findViewById(R.id.tv_dice);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_deces = (TextView) itemView.findViewById(R.id.tv_deces);
            iv_use = (ImageView) itemView.findViewById(R.id.iv_use);
            // Captured before any bind replaces the image, so status 2 can restore this drawable
            // on a row that earlier showed ic_time_out.
            defaultUse = iv_use.getDrawable();
        }
    }
}
