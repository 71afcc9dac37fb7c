/*
 * Fills a RecyclerView with CusMainBean.DataBean entries, each row an image and a name. Binding
 * builds a URL with NetWork.getImageURl from the bean's url and hands it, with the image view, to
 * the app-wide static loader TheApp.mAbImageLoader, then sets the name as text. Creation inflates
 * the row layout and caches both views in a ViewHolder.
 */
package cn.com.peltario.baseactivity.upcustombus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.upcustombus.bean.CusMainBean;
import cn.com.peltario.baseadapter.BaseRecyclerViewHolder;
import cn.com.peltario.baseadapter.CommonRecyclerAdapter;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.custom.view.OnItemLongClickListener;
import cn.com.peltario.network.NetWork;

import java.util.List;

public class UpMainAdapter extends CommonRecyclerAdapter<CusMainBean.DataBean, UpMainAdapter.ViewHolder> {

    public UpMainAdapter(final Context context, final List<CusMainBean.DataBean> dataList) {
        super(context, dataList);
    }


    @Override
    protected void onBindViewHolder(final ViewHolder holder, final int position, final CusMainBean.DataBean bean) {
        // The loader is called on every bind with the current row's image view; the bean's url is
        // passed through NetWork.getImageURl rather than used directly.
        TheApp.mAbImageLoader.display(holder.iv_swzc, NetWork.getImageURl(bean.getUrl()));
        holder.tv_swzc.setText(bean.getName());

    }


    @Override
    protected ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType,
                                            final OnItemClickListener onItemClickListener,
                                            final OnItemLongClickListener onItemLongClickListener) {

        // attachToRoot is false because RecyclerView attaches rows itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_cus_main, parent, false);
        final ViewHolder holder = new ViewHolder(view, onItemClickListener, onItemLongClickListener);
        return holder;
    }

    class ViewHolder extends BaseRecyclerViewHolder {
        TextView tv_swzc;
        ImageView iv_swzc;

        public ViewHolder(final View view, final OnItemClickListener onItemClickListener, final OnItemLongClickListener onItemLongClickListener) {
            super(view, onItemClickListener, onItemLongClickListener);
            tv_swzc = view.findViewById(R.id.tv_swzc);
            iv_swzc = view.findViewById(R.id.iv_swzc);
        }
    }
}
