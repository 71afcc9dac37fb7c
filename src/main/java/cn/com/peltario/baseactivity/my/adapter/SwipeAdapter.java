/*
 * Lists payment cards of type CardListBean.ListEntity in a SwipeMenuRecyclerView and lets the user
 * start a drag from a handle button on each row. Binding labels each row with the ic_yue or the
 * union_logo drawable, chosen by the item's type. It also gives the holder the menu RecyclerView
 * that the adapter was built with. The holder listens for touches on its handle and asks that
 * RecyclerView to start dragging the row.
 */
package cn.com.peltario.baseactivity.my.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.my.bean.CardListBean;
import cn.com.peltario.baseadapter.BaseRecyclerViewHolder;
import cn.com.peltario.baseadapter.CommonRecyclerAdapter;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.custom.view.OnItemLongClickListener;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

public class SwipeAdapter extends CommonRecyclerAdapter<CardListBean.ListEntity, SwipeAdapter.ViewHolder> {

    /**
     * Null when the two-argument constructor is used; the drag handle then has no RecyclerView to
     * call, so the three-argument constructor is needed for dragging.
     */
    SwipeMenuRecyclerView menuRecyclerView;
    Context mContext;

    public SwipeAdapter(Context context, List<CardListBean.ListEntity> data) {
        super(context, data);
        this.mContext = context;
    }

    public SwipeAdapter(Context context, List<CardListBean.ListEntity> data, SwipeMenuRecyclerView menuRecyclerView) {
        super(context, data);
        this.menuRecyclerView = menuRecyclerView;
        this.mContext = context;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, int position, CardListBean.ListEntity item) {
        // Type 2 shows only the issuer code with ic_yue. Every other type shows the issuer code,
        // card type and account number: code A, type B and number 1234 give AB(1234).
        if(item.getType()==2){
            holder.tv_blank_name.setText(item.getIssInsCode());
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_yue);
            // setCompoundDrawables draws nothing unless bounds are set, so the size is taken from
            // the drawable's minimum width and intrinsic height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
            holder.tv_blank_name.setCompoundDrawables(drawable , null, null, null);
            holder.tv_blank_name.setPadding(5, 0, 0, 0);
        }else{
            holder.tv_blank_name.setText(item.getIssInsCode() + item.getPayCardType() + "(" + item.getAccNo() + ")");
            Drawable leftDrawable=mContext.getResources().getDrawable(R.drawable.union_logo);
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getIntrinsicHeight());
            holder.tv_blank_name.setCompoundDrawables(leftDrawable, null, null, null);
            holder.tv_blank_name.setPadding(5,0,0,0);
        }
        // Set on every bind, because the holder's constructor does not receive the RecyclerView;
        // onTouch reads this field.
        holder.mMsw = menuRecyclerView;
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, OnItemClickListener mItemClickListener, OnItemLongClickListener mItemLongClickListener) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_swipe, parent, false);
        ViewHolder viewHolder = new ViewHolder(v, mItemClickListener, mItemLongClickListener);
        return viewHolder;
    }


    class ViewHolder extends BaseRecyclerViewHolder implements View.OnTouchListener {

        TextView tv_blank_name;
        ImageButton bt_touch;

        SwipeMenuRecyclerView mMsw;

        public ViewHolder(View itemView, OnItemClickListener mOnItemClickListener, OnItemLongClickListener mOnItemLongClickListener) {
            super(itemView, mOnItemClickListener, mOnItemLongClickListener);
            tv_blank_name = (TextView) itemView.findViewById(R.id.tv_blank_name);
            bt_touch = (ImageButton) itemView.findViewById(R.id.bt_touch);
            bt_touch.setOnTouchListener(this);
        }

        // Pressing the handle starts dragging this item
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                mMsw.startDrag(this);
            }
            // Returning false leaves the touch unconsumed, so the button still gets its normal
            // press handling.
            return false;
        }
    }
}
