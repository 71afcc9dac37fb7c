/*
 * Shows a title bar with four tab rows, each tied to one of four fragments, and switches between
 * the fragments by hiding and showing them rather than replacing them. initViews looks up the
 * views and takes the four fragments from the support FragmentManager by container id into
 * mFragments. It must run before initData and onClick, because both index that array. onClick
 * handles the back button, which finishes the activity, and the four tab rows; initData opens the
 * first tab by calling onClick directly. Each tab click sets all four title colors and makes
 * exactly one of the indicator views tv_01 to tv_04 visible.
 */
package cn.com.peltario.baseactivity.my;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.custom.MyViewPager;

public class MyOrderListActivity extends AbActivity implements View.OnClickListener{
	private ImageButton bt_title_left,bt_title_right;
	private TextView tv_title_name;
	private TextView tv_notfin_oeder, tv_month_oeder, tv_last_monteh,tv_history;
	/**
	 * Tab indicators; each tab case makes exactly one of them visible. The pairing does not follow
	 * the digits: the first tab uses tv_04, the second tv_01, the third tv_02 and the fourth
	 * tv_03.
	 */
	private TextView tv_01,tv_02,tv_04,tv_03;
	private RelativeLayout rl_notfin_oeder, rl_onth_oeder, rl_last_monteh,rl_history;
	private MyViewPager my_viewpager;
	
	/**
	 * The four tab fragments in tab order, indices 0 to 3. initViews fills the array and every tab
	 * case of onClick reads it.
	 */
	private Fragment [] mFragments;

	private FragmentManager fragmentManager ;
	/**
	 * Holds the latest transaction only. Each tab click begins and commits a new one, so nothing
	 * carries over between clicks.
	 */
	private FragmentTransaction fragmentTransaction ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come first, because initViews finds every view and fragment by id in
		// this layout.
		setContentView(R.layout.activity_mu_order_list);
		initViews();
		// initData calls onClick, which uses the views and fragments that initViews has just
		// filled in, so these three calls must stay in this order.
		initData();
		setListeners();
	}

	@Override
	public void initViews() {
		bt_title_left=(ImageButton) findViewById(R.id.bt_title_left);
		tv_title_name=(TextView) findViewById(R.id.tv_title_name);
		bt_title_right=(ImageButton) findViewById(R.id.bt_title_right);
		tv_title_name.setText("商务行程");
		rl_notfin_oeder=(RelativeLayout) findViewById(R.id.rl_notfin_oeder);
		rl_onth_oeder=(RelativeLayout) findViewById(R.id.rl_onth_oeder);
		rl_last_monteh=(RelativeLayout) findViewById(R.id.rl_last_monteh);
		rl_history=(RelativeLayout) findViewById(R.id.rl_history);
		tv_notfin_oeder=(TextView) findViewById(R.id.tv_notfin_oeder);
		tv_month_oeder=(TextView) findViewById(R.id.tv_month_oeder);
		tv_last_monteh=(TextView) findViewById(R.id.tv_last_monteh);
		tv_history=(TextView) findViewById(R.id.tv_history);
		tv_01=(TextView) findViewById(R.id.tv_01);
		tv_02=(TextView) findViewById(R.id.tv_02);
		tv_03=(TextView) findViewById(R.id.tv_03);
		tv_04=(TextView) findViewById(R.id.tv_04);
		
		// One slot per tab; the index is the one each onClick case shows.
		mFragments=new Fragment[4];
		
		fragmentManager=getSupportFragmentManager();
		
		// findFragmentById returns the fragment attached under that id, or null if there is none.
		// The tab cases pass each entry straight to hide and show.
		mFragments[0]=fragmentManager.findFragmentById(R.id.fragment_notfini);
		
		mFragments[1]=fragmentManager.findFragmentById(R.id.fragment_thismonth);
		
		mFragments[2]=fragmentManager.findFragmentById(R.id.fragment_lastmonth);
		
		mFragments[3]=fragmentManager.findFragmentById(R.id.fragment_history);

	}

	@Override
	public void initData() {
		// The page opens on its first tab: the other three lists are hidden.
		onClick(rl_notfin_oeder);
	}

	@Override
	public void setListeners() {
		// The back button and the four tab rows all route to the single onClick below.
		bt_title_left.setOnClickListener(this);
		rl_notfin_oeder.setOnClickListener(this);
		rl_onth_oeder.setOnClickListener(this);
		rl_last_monteh.setOnClickListener(this);
		rl_history.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id; an id that is not listed has no effect.
		switch (v.getId()) {
		case R.id.bt_title_left:
			finish();
			break;
		case R.id.rl_notfin_oeder:
			
			// Hiding all four and then showing the chosen one in the same transaction leaves
			// exactly one fragment visible, whatever was shown before. Because of this, no
			// current-tab index has to be kept.
			fragmentTransaction = fragmentManager.beginTransaction()
			.hide(mFragments[0])
			.hide(mFragments[1])
			.hide(mFragments[2])
			.hide(mFragments[3]);
			
			fragmentTransaction.show(mFragments[0])
			.commit();
			// All four tab titles get the same color in every case, so the selected tab is told
			// apart only by its indicator view.
			tv_notfin_oeder.setTextColor(this.getResources().getColor( R.color.v4_text_color_black_87));
			tv_month_oeder.setTextColor(this.getResources().getColor( R.color.v4_text_color_black_87));
			tv_last_monteh.setTextColor(this.getResources().getColor( R.color.v4_text_color_black_87));
			tv_history.setTextColor(this.getResources().getColor( R.color.v4_text_color_black_87));
			tv_01.setVisibility(View.INVISIBLE);
			tv_02.setVisibility(View.INVISIBLE);
			tv_03.setVisibility(View.INVISIBLE);
			// The first tab's indicator is tv_04, not tv_01.
			tv_04.setVisibility(View.VISIBLE);
						break;
		case R.id.rl_onth_oeder:
			
			fragmentTransaction = fragmentManager.beginTransaction()
			.hide(mFragments[0])
			.hide(mFragments[1])
			.hide(mFragments[2])
			.hide(mFragments[3]);
			
			fragmentTransaction.show(mFragments[1])
			.commit();
			tv_notfin_oeder.setTextColor(this.getResources().getColor( R.color.v4_text_color_black_87));
			tv_month_oeder.setTextColor(this.getResources().getColor( R.color.v4_text_color_black_87));
			tv_last_monteh.setTextColor(this.getResources().getColor( R.color.v4_text_color_black_87));
			tv_history.setTextColor(this.getResources().getColor( R.color.v4_text_color_black_87));
			// The second tab shows tv_01.
			tv_01.setVisibility(View.VISIBLE);
			tv_02.setVisibility(View.INVISIBLE);
			tv_03.setVisibility(View.INVISIBLE);
			tv_04.setVisibility(View.INVISIBLE);
			
			break;
		case R.id.rl_last_monteh:
			
			fragmentTransaction = fragmentManager.beginTransaction()
			.hide(mFragments[0])
			.hide(mFragments[1])
			.hide(mFragments[2])
			.hide(mFragments[3]);
			
			fragmentTransaction.show(mFragments[2])
			.commit();
			tv_notfin_oeder.setTextColor(this.getResources().getColor( R.color.v4_text_color_black_87));
			tv_month_oeder.setTextColor(this.getResources().getColor( R.color.v4_text_color_black_87));
			tv_last_monteh.setTextColor(this.getResources().getColor( R.color.v4_text_color_black_87));
			tv_history.setTextColor(this.getResources().getColor( R.color.v4_text_color_black_87));
			tv_01.setVisibility(View.INVISIBLE);
			// The third tab shows tv_02.
			tv_02.setVisibility(View.VISIBLE);
			tv_03.setVisibility(View.INVISIBLE);
			tv_04.setVisibility(View.INVISIBLE);
			
			break;
		case R.id.rl_history:
			
			fragmentTransaction = fragmentManager.beginTransaction()
			.hide(mFragments[0])
			.hide(mFragments[1])
			.hide(mFragments[2])
			.hide(mFragments[3]);
			
			fragmentTransaction.show(mFragments[3])
			.commit();
			tv_notfin_oeder.setTextColor(this.getResources().getColor( R.color.v4_text_color_black_87));
			tv_month_oeder.setTextColor(this.getResources().getColor( R.color.v4_text_color_black_87));
			tv_last_monteh.setTextColor(this.getResources().getColor( R.color.v4_text_color_black_87));
			tv_history.setTextColor(this.getResources().getColor( R.color.v4_text_color_black_87));
			tv_01.setVisibility(View.INVISIBLE);
			tv_02.setVisibility(View.INVISIBLE);
			tv_04.setVisibility(View.INVISIBLE);
			// The fourth tab shows tv_03.
			tv_03.setVisibility(View.VISIBLE);
			
			break;
		}
	}

	/**
	 * Serves fragments from a fixed array. getItem(position) returns fs[position] and getCount
	 * returns fs.length, so valid positions run from 0 to fs.length - 1; with the four-entry
	 * mFragments that is 0 to 3.
	 */
	class MyPagerAdapter extends FragmentPagerAdapter {
		private Fragment[] fs;

		public MyPagerAdapter(FragmentManager fm, Fragment[] fs) {
			super(fm);
			this.fs = fs;
		}

		@Override
		public Fragment getItem(int position) {
			return fs[position];
		}

		@Override
		public int getCount() {
			return fs.length;
		}
	}

}
