/*
 * Shows a swipeable image browser with a slide-in transition when it opens and a slide-out when it
 * finishes. Each string in the "images" extra becomes a page item, with a bundled drawable
 * attached, and CommonViewPager gets a holder factory whose holders load each path with Glide.
 */
package cn.com.peltario.recharge.activity;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.com.peltario.R;
import cn.com.peltario.lt_libs.viewpager.CommonViewPager;
import cn.com.peltario.lt_libs.viewpager.ViewPagerHolder;
import cn.com.peltario.lt_libs.viewpager.ViewPagerHolderCreator;
import cn.com.peltario.recharge.bean.SliteViewpagerItem;

import com.bumptech.glide.Glide;

import java.util.LinkedList;
import java.util.List;

public class PictrueBrowseUI extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);
		overridePendingTransition(R.anim.in_from_right_abit, 0);
		List<SliteViewpagerItem> localPaths = new LinkedList<>();
		// The "images" extra must be present. If it is absent, getStringArrayExtra returns null
		// and the loop throws NullPointerException.
		data = getIntent().getStringArrayExtra("images");
		for (int i = 0; i < data.length; i++) {
			String url = data[i];

			localPaths.add(new SliteViewpagerItem(url, R.drawable.img_yingdao1));
		}

		CommonViewPager commonViewPager = findViewById(R.id.activity_common_view_pager);
		commonViewPager.setPages(localPaths, new ViewPagerHolderCreator() {
			@Override
			public ViewPagerHolder createViewHolder() {
				return new ViewImageHolder();
			}
		});
		commonViewPager.getmCircleIndicatorView().setSelectColor(0xFFFFFFFF);
	}

	@Override
	public void finish() {
		super.finish();
		// The exit animation is set after finish so that it replaces the default transition.
		overridePendingTransition(0, R.anim.out_to_right_abit);
	}

	/**
	 * Each holder keeps the image view from its own createView call, and onBind loads the item's
	 * path into that view.
	 */
	public static class ViewImageHolder implements ViewPagerHolder<SliteViewpagerItem> {

		private ImageView mImageView;

		@Override
		public View createView(Context context) {
			View view = LayoutInflater.from(context).inflate(R.layout.view_pager_slite_item, null);
			mImageView = view.findViewById(R.id.viewPager_item_image);
			return view;
		}

		@Override
		public void onBind(Context context, int position, SliteViewpagerItem data) {
			Glide.with(context).load(data.getPath()).into(mImageView);
		}
	}
	private String[] data;
}
