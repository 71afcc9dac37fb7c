// Stand-in for the com.ugiant AbSlidingPlayView: an auto-playing banner (a ViewPager of added views with page dots).
package com.ugiant.widget.sliding;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class AbSlidingPlayView extends FrameLayout {
    public interface AbOnItemClickListener {
        void onClick(int position);
    }

    private final List<View> pages = new ArrayList<>();
    private final ViewPager pager;
    private final LinearLayout nav;
    private int focusRes, normalRes;
    private AbOnItemClickListener itemClickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean playing;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!playing || pages.isEmpty()) return;
            pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size(), true);
            handler.postDelayed(this, 5000);
        }
    };
    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View v = pages.get(position);
            if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
            container.addView(v);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) itemClickListener.onClick(position);
                }
            });
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    };

    public AbSlidingPlayView(Context context) {
        this(context, null);
    }

    public AbSlidingPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setAdapter(adapter);
        nav = new LinearLayout(context);
        nav.setGravity(Gravity.CENTER_HORIZONTAL);
        super.addView(pager, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.addView(nav, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateNav();
            }
        });
    }

    /** Adds one page (not a child of this layout). */
    @Override
    public void addView(View child) {
        pages.add(child);
        adapter.notifyDataSetChanged();
        updateNav();
    }

    /** Removes every page. */
    @Override
    public void removeAllViews() {
        pages.clear();
        adapter.notifyDataSetChanged();
        updateNav();
    }

    public void setNavPageResources(int focusRes, int normalRes) {
        this.focusRes = focusRes;
        this.normalRes = normalRes;
        updateNav();
    }

    public void setNavHorizontalGravity(int gravity) {
        nav.setGravity(gravity);
    }

    public void setOnItemClickListener(AbOnItemClickListener l) {
        itemClickListener = l;
    }

    public void startPlay() {
        playing = true;
        handler.removeCallbacks(next);
        handler.postDelayed(next, 5000);
    }

    public void stopPlay() {
        playing = false;
        handler.removeCallbacks(next);
    }

    private void updateNav() {
        nav.removeAllViews();
        if (focusRes == 0 || pages.size() < 2) return;
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(i == pager.getCurrentItem() ? focusRes : normalRes);
            dot.setPadding(5, 5, 5, 5);
            nav.addView(dot);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPlay();
    }
}
