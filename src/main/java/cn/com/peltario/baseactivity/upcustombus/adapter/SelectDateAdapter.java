/*
 * Shows a list of CusSelectDateBean choices, each as one text view with the bean's name, and
 * styles each row by the bean's isSelcet flag. The adapter only reads the flag; whatever code
 * changes it must have the row rebound for the new style to appear, since styling happens only in
 * binding.
 */
package cn.com.peltario.baseactivity.upcustombus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.upcustombus.bean.CusSelectDateBean;
import cn.com.peltario.baseadapter.BaseRecyclerViewHolder;
import cn.com.peltario.baseadapter.CommonRecyclerAdapter;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.custom.view.OnItemLongClickListener;

import java.util.List;

public class SelectDateAdapter extends CommonRecyclerAdapter<CusSelectDateBean, SelectDateAdapter.ViewHolder> {

    /**
     * Hides the base adapter's field of the same name; it is set from the constructor's context
     * and used here only to read colours during binding.
     */
    private Context mContext;

    public SelectDateAdapter(final Context context, final List<CusSelectDateBean> dataList) {
        super(context, dataList);
        mContext = context;
    }


    @Override
    protected void onBindViewHolder(final ViewHolder holder, final int position, final CusSelectDateBean bean) {

        holder.tv_the_week.setText(bean.getName());

        // Both branches set the background and the text colour, so a recycled holder never keeps
        // the other state's look. A selected bean gets bg_btn_gray with the cus_bus_main colour,
        // and an unselected one gets gl_button_main_gred with text_main_color.
        if (bean.isSelcet()) {
            holder.tv_the_week.setBackgroundResource(R.drawable.bg_btn_gray);
            holder.tv_the_week.setTextColor(mContext.getResources().getColor(R.color.cus_bus_main));
        } else {
            holder.tv_the_week.setBackgroundResource(R.drawable.gl_button_main_gred);
            holder.tv_the_week.setTextColor(mContext.getResources().getColor(R.color.text_main_color));
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType,
                                            final OnItemClickListener onItemClickListener,
                                            final OnItemLongClickListener onItemLongClickListener) {

        // attachToRoot is false because RecyclerView adds the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_cus_select_date, parent, false);
        final ViewHolder holder = new ViewHolder(view, onItemClickListener, onItemLongClickListener);
        return holder;
    }

    class ViewHolder extends BaseRecyclerViewHolder {
        TextView tv_the_week;

        public ViewHolder(final View view, final OnItemClickListener onItemClickListener, final OnItemLongClickListener onItemLongClickListener) {
            super(view, onItemClickListener, onItemLongClickListener);
            tv_the_week = view.findViewById(R.id.tv_the_week);
        }
    }
}
