/*
 * onCreate sets the layout, then calls initViews, initData and setListeners in that order, and the
 * last two need the views the first one finds. The pager's adapter builds one full-bleed ImageView
 * per page when asked and drops it when the pager releases it. The start button's visibility
 * follows the selected page, so it appears only on the last page.
 */
package cn.com.peltario;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.peltario.baseactivity.AbActivity;

import com.ugiant.util.AbSharedUtil;

/**
 * First-run guide (opened by WelcomeActivity while "notFirst" is unset): a few pages to swipe
 * through; the last page's button records "notFirst" and opens MainActivity.
 */
public class GuideActivity extends AbActivity {
    /**
     * Page count and order come from this array alone; the adapter and both last-page checks read
     * it.
     */
    private static final int[] PAGES = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};
    private ViewPager vp_guide;
    private Button btn_start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        vp_guide = (ViewPager) findViewById(R.id.vp_guide);
        btn_start = (Button) findViewById(R.id.btn_start);
    }

    @Override
    public void initData() {
        vp_guide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a view matches
                // only its own key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(GuideActivity.this);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setImageResource(PAGES[position]);
                // The pager shows only views that instantiateItem adds; destroyItem removes that
                // same view later.
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The page listener reacts only to changes, so the first page's state is set here: with
        // three pages the button stays hidden until position 2.
        btn_start.setVisibility(PAGES.length == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setListeners() {
        vp_guide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                btn_start.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes the guide, so Back from MainActivity does not return to it.
                AbSharedUtil.putBoolean(GuideActivity.this, "notFirst", true);
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    @Override
    protected boolean isShowAuthUserInfoActivity() {
        return false;
    }
}
