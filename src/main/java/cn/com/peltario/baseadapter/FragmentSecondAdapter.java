/*
 * Binds a list of product entries into RecyclerView rows, all inflated from one shared row layout.
 * The first row also shows a title bar, a divider and a banner slider. The slider's pages come
 * from a separate banner list, mList, handed in through setGetImage or the setImage callback and
 * read again on each bind. A tap on a row goes to an optional listener with that row's position. A
 * tap on a banner page opens WebViewActivity with that entry's link, title and image, and the last
 * row shows an extra hint text.
 */
package cn.com.peltario.baseadapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.lybus.WebViewActivity;
import cn.com.peltario.baseactivity.lybus.bean.RootAbList;
import cn.com.peltario.beanentity.MainLvBean;
import cn.com.peltario.fragment.FragmentMainSecond;

import com.gcssloop.widget.RCImageView;
import com.ugiant.util.AbToastUtil;
import com.ugiant.widget.sliding.AbSlidingPlayView;

import java.util.List;

public class FragmentSecondAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FragmentMainSecond.GetImage{

    private final int HEADER = 0;
    /**
     * BODY is only used in the test position + 1 == BODY, so its value 1 picks position 0 as the
     * row that shows the title bar, slider and divider.
     */
    private final int BODY = 1;
    /**
     * Product rows; getItemCount returns its size, so it must be non-null before the adapter is
     * attached.
     */
    List<MainLvBean.PageBean.ListBean> stringList;
    public onListenersOnclick onListenersOnclick;
    Context mContext;
    /**
     * Banner entries; null until one of the two setters is called, and then every slider built at
     * bind time has no pages.
     */
    List<RootAbList.ListBean> mList;

    public FragmentSecondAdapter(Context mContext, List<MainLvBean.PageBean.ListBean> list) {
        this.stringList = list;
        this.mContext = mContext;
    }

    public void setOnListenersOnclick(FragmentSecondAdapter.onListenersOnclick onListenersOnclick) {
        this.onListenersOnclick = onListenersOnclick;
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface onListenersOnclick {
        void onclick(int position);
    }

    /**
     * Every row gets a BodyViewHolder whatever viewType is, so the instanceof test in
     * onBindViewHolder always passes for holders made here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_second, parent, false);
        return new BodyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
           if (holder instanceof BodyViewHolder) {
            // 只有第一项显示标题栏和轮播图
            if (position + 1 == BODY){
                ((BodyViewHolder) holder).rl_title.setVisibility(View.VISIBLE);

                ((BodyViewHolder) holder).mAbSlidingPlayView.setVisibility(View.VISIBLE);
                ((BodyViewHolder) holder).v_line.setVisibility(View.VISIBLE);

            }else {
                ((BodyViewHolder) holder).rl_title.setVisibility(View.GONE);
                ((BodyViewHolder) holder).mAbSlidingPlayView.setVisibility(View.GONE);
                ((BodyViewHolder) holder).v_line.setVisibility(View.GONE);
            }

            // Hint only on the last row: with 5 items, position 4 shows tv_scoll and positions 0
            // to 3 hide it.
            if (position == stringList.size() - 1) {
                ((BodyViewHolder) holder).tv_scoll.setVisibility(View.VISIBLE);
            }else {
                ((BodyViewHolder) holder).tv_scoll.setVisibility(View.GONE);
            }
            ((BodyViewHolder) holder).tv_title.setText(stringList.get(position).getTitle());
            ((BodyViewHolder) holder).tv_much.setText(String.valueOf("已售： " + stringList.get(position).getCount()));
            ((BodyViewHolder) holder).tv_price.setText(String.valueOf(stringList.get(position).getMoney()));
            // Product thumbnail is loaded through the app-wide image loader into the rounded image
            // view.
            TheApp.mAbImageLoader.display(((BodyViewHolder) holder).iv_jp_bitmap, stringList.get(position).getMain_pic());

            ((BodyViewHolder) holder).mAbSlidingPlayView.setNavPageResources(R.drawable.main_cus_red, R.drawable.main_cus_grad);
            ((BodyViewHolder) holder).mAbSlidingPlayView.setNavHorizontalGravity(Gravity.CENTER_HORIZONTAL);
            ((BodyViewHolder) holder).mAbSlidingPlayView.startPlay();

            // The click reports the position captured when this row was bound, not one looked up
            // at click time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, row taps do nothing.
                    if (onListenersOnclick != null) {
                        onListenersOnclick.onclick(position);
                    }

                }
            });

            // Each bind replaces this holder's slider pages with one RCImageView per banner entry.
            // An empty or unset mList adds none.
            ((BodyViewHolder) holder).mAbSlidingPlayView.removeAllViews();
            if (mList != null && mList.size()>0) {
                for (int i = 0; i < mList.size(); i++) {

                    RCImageView v = new RCImageView(mContext);
                    // Gives each banner page rounded corners; FIT_XY stretches the image to fill
                    // the page.
                    v.setRadius(20);
                    v.setScaleType(ImageView.ScaleType.FIT_XY);
                    // An entry with a null image URL shows the ic_notbanner drawable instead of
                    // loading anything.
                    if (mList.get(i).getRelativeUrl() != null){
                        TheApp.mAbImageLoader.display(v, mList.get(i).getRelativeUrl());
                    }else {
                        v.setImageResource(R.drawable.ic_notbanner);
                    }
                    ((BodyViewHolder) holder).mAbSlidingPlayView.addView(v);

                }
            }

            ((BodyViewHolder) holder).mAbSlidingPlayView.setOnItemClickListener(new AbSlidingPlayView.AbOnItemClickListener() {

                // Here position is the slider page index, which shadows the row position and is
                // used as an index into mList.
                @Override
                public void onClick(int position) {

                    // Any exception while building or starting the intent, including a null mList
                    // or an index outside it, is caught and shown as a server-error toast.
                    try {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("h5url", mList.get(position).getLinkUrl());
                        intent.putExtra("name", mList.get(position).getTitle());
                        intent.putExtra("iszby", true);
                        intent.putExtra("img", mList.get(position).getRelativeUrl());
                        mContext.startActivity(intent);

                    } catch (Exception e) {
                        AbToastUtil.showToast(mContext, "服务器异常！");
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Only the product list sets the row count; banners add no rows of their own.
        return stringList.size();
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        AbSlidingPlayView mAbSlidingPlayView;

        public HeaderViewHolder(View headerView) {
            super(headerView);
            mAbSlidingPlayView = (AbSlidingPlayView) headerView.findViewById(R.id.mAbSlidingPlayView);
        }
    }

    /**
     * Caches the views of list_item_second so each bind sets fields without searching the view
     * tree again.
     */
    class BodyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_bus, iv_ztc;
        RCImageView iv_jp_bitmap;
        TextView tv_left_title, tv_title, tv_price, tv_much, tv_scoll;
        RelativeLayout rl_title;
        AbSlidingPlayView mAbSlidingPlayView;
        View v_line;

        public BodyViewHolder(View bodyView) {
            super(bodyView);
            iv_bus = (ImageView) bodyView.findViewById(R.id.iv_bus);
            iv_ztc = (ImageView) bodyView.findViewById(R.id.iv_ztc);
            iv_jp_bitmap = (RCImageView) bodyView.findViewById(R.id.iv_jp_bitmap);
            tv_left_title = (TextView) bodyView.findViewById(R.id.tv_left_title);
            tv_title = (TextView) bodyView.findViewById(R.id.tv_title);
            tv_price = (TextView) bodyView.findViewById(R.id.tv_price);
            tv_much = (TextView) bodyView.findViewById(R.id.tv_much);
            tv_scoll = (TextView) bodyView.findViewById(R.id.tv_scoll);
            rl_title = (RelativeLayout) bodyView.findViewById(R.id.rl_title);
            v_line
                    = bodyView.findViewById(R.id.v_line);
            mAbSlidingPlayView = (AbSlidingPlayView) bodyView.findViewById(R.id.mAbSlidingPlayView);

        }
    }

    /**
     * Replaces the banner list without notifying the adapter, so rows already on screen keep their
     * old pages until they are bound again.
     */
    public void setGetImage(List<RootAbList.ListBean> list) {
        this.mList = list;
    }

    /**
     * Callback form of setGetImage with the same effect: it only swaps the mList reference.
     */
    @Override
    public void setImage(List<RootAbList.ListBean> list) {
        this.mList = list;

    }
}
