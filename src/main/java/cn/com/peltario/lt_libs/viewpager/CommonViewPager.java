/*
 * Stacks a full-size ViewPager and a dot indicator in one FrameLayout. setPages gives the pager a
 * new adapter built from the data and creator and sets the dot count. A page-change listener moves
 * the highlighted dot as the user swipes.
 */
package cn.com.peltario.lt_libs.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import cn.com.peltario.lt_libs.indicatorview.CircleIndicatorView;
import cn.com.peltario.lt_libs.indicatorview.DisplayUtils;

import java.util.List;

/** A ViewPager of pages made by ViewPagerHolders, with a dot indicator at the bottom. */
public class CommonViewPager<T> extends FrameLayout {
    private final ViewPager viewPager;
    private final CircleIndicatorView mCircleIndicatorView;

    public CommonViewPager(Context context) {
        this(context, null);
    }

    public CommonViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCircleIndicatorView = new CircleIndicatorView(context);
        // The indicator spans the full width in a 20 dp strip at the bottom, lifted 16 dp above
        // the edge.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(20), Gravity.BOTTOM);
        lp.bottomMargin = DisplayUtils.dpToPx(16);
        addView(mCircleIndicatorView, lp);
        // The listener is registered once here, so the dots keep following the pager across later
        // setPages calls.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCircleIndicatorView.setSelected(position);
            }
        });
    }

    public void setPages(List<T> data, ViewPagerHolderCreator creator) {
        viewPager.setAdapter(new CommonViewPagerAdapter<T>(data, creator));
        // A null list gives zero dots; the list itself is handed to the adapter as given.
        mCircleIndicatorView.setCount(data == null ? 0 : data.size());
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public CircleIndicatorView getmCircleIndicatorView() {
        return mCircleIndicatorView;
    }
}
