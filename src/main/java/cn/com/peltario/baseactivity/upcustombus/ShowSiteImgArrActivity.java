/*
 * Shows a full-screen pager of site images. initViews builds five page items that all point to the
 * same mipmap resource and passes them to a CommonViewPager, together with a creator that makes a
 * ViewImageHolder. Each holder inflates one page layout and, on bind, loads the item's image
 * resource into its ImageView with Glide. Tapping the close button or the outer layout finishes
 * the activity.
 */
package cn.com.peltario.baseactivity.upcustombus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.upcustombus.bean.SliteViewpagerItem;
import cn.com.peltario.lt_libs.viewpager.CommonViewPager;
import cn.com.peltario.lt_libs.viewpager.ViewPagerHolder;
import cn.com.peltario.lt_libs.viewpager.ViewPagerHolderCreator;

import com.bumptech.glide.Glide;

import java.util.LinkedList;
import java.util.List;

/**
 * 显示站点图片
 */
public class ShowSiteImgArrActivity extends AbActivity implements View
        .OnClickListener {

    /**
     * 启动本类
     *
     * @param context
     */
    public static void startSiteImgArrActivity(Context context) {
        // The intent carries no extras, so the pages shown never depend on the caller.
        Intent intent = new Intent(context, ShowSiteImgArrActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_site_img_arr);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.parent_layout).setOnClickListener(this);
        findViewById(R.id.parent_layout2).setOnClickListener(this);
        List<SliteViewpagerItem> list2 = new LinkedList<>();
        // The loop count alone sets the number of pages. Here that is five, each showing
        // R.mipmap.ic_welcome2.
        for(int i = 0 ; i < 5 ; i++){
            SliteViewpagerItem sliteViewpagerItem = new SliteViewpagerItem(R.mipmap.ic_welcome2);
            list2.add(sliteViewpagerItem);
        }
        CommonViewPager viewPager = (CommonViewPager) findViewById(R.id.activity_common_view_pager);
        // Each call to createViewHolder returns a new ViewImageHolder, so every holder's
        // mImageView belongs to the view that holder created.
        viewPager.setPages(list2, new ViewPagerHolderCreator() {
            @Override
            public ViewPagerHolder createViewHolder() {
                return new ViewImageHolder();
            }
        });

    }

    @Override
    public void initData() {


    }

    @Override
    public void setListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
            // parent_layout falls through to finish, as close does. parent_layout2 also has this
            // listener but reaches the default case, so tapping it does nothing.
            case R.id.parent_layout:
                finish();
                break;
            default:
                break;
        }
    }

    //自定义viewpager
    public static class ViewImageHolder implements ViewPagerHolder<SliteViewpagerItem> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_pager_slite_item, null);
            // mImageView is set only here, so onBind must come after createView on the same
            // holder.
            mImageView = (ImageView) view.findViewById(R.id.viewPager_item_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, SliteViewpagerItem data) {
            // getImgRes is boxed to Integer so that Glide treats it as a resource id and not as a
            // path or URL.
            Glide.with(context).load(Integer.valueOf(data.getImgRes())).into(mImageView);
        }
    }

}
