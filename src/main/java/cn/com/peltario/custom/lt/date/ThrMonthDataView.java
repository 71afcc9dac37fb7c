/*
 * Shows three calendar pages in a ViewPager, for the current month and the two after it, with
 * arrow buttons and a title that follow the shown page. The constructor works out the next two
 * year/month pairs, wrapping past December, and builds one DateFragment per pair. init then
 * inflates the layout and attaches the pager adapter. currentShowItem is shared by the page-change
 * listener and the arrow clicks, so swiping and tapping stay in step.
 */
package cn.com.peltario.custom.lt.date;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.peltario.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ThrMonthDataView extends LinearLayout implements View.OnClickListener{
    private ImageView lastImg;
    private ImageView nextImg;
    private TextView dateTextView;
    private ViewPager mViewpager;
    private int currentShowItem = 0;

    private List<Fragment> list = new ArrayList<>();
    /**
     * Parsing the "MM" output gives 1 to 12, the 1-based month that DateFragment and
     * JanuaryDataView expect.
     */
    private int curMouth = Integer.parseInt(new SimpleDateFormat("MM").format(new Date()));
    private int curYear = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()));//当前年份
    private int nextYear = curYear;
    private int next2Year;
    private int nextMonth = curMouth + 1;
    private int next2Month;

    public ThrMonthDataView(Context context) {
        this(context, null);
    }

    public ThrMonthDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThrMonthDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Wraps December into January of the next year. For example, a current month of 11 gives
        // 12 for the next page; the page after that starts as 13, which the second check turns
        // into 1 of the following year.
        if(nextMonth > 12){
            nextMonth = 1;
            nextYear = curYear + 1;
        }
        next2Year = nextYear;
        next2Month = nextMonth + 1;
        if(next2Month > 12){
            next2Month = 1;
            next2Year += 1;
        }
        // The order of these adds fixes the positions 0, 1 and 2 that onPageSelected and onClick
        // rely on.
        list.add(new DateFragment(curYear, curMouth));
        list.add(new DateFragment(nextYear, nextMonth));
        list.add(new DateFragment(next2Year, next2Month));
        init(context, attrs);
    }



    private void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.three_month_data_layout, this, true);
        lastImg = view.findViewById(R.id.lastImg);
        nextImg = view.findViewById(R.id.nextImg);
        dateTextView = view.findViewById(R.id.dateTextView);

        lastImg.setOnClickListener(this);
        nextImg.setOnClickListener(this);

        mViewpager = (ViewPager) view.findViewById(R.id.viewpager);
        // The context has to be a FragmentActivity, because its fragment manager hosts the pages;
        // any other context fails this cast.
        VPAdapter vpAdapter = new VPAdapter(((FragmentActivity) context).getSupportFragmentManager(), list);
        // A limit of 3 is at least the page count minus one, so no page is destroyed while swiping
        // between them.
        mViewpager.setOffscreenPageLimit(3);
        mViewpager.setAdapter(vpAdapter);
        // The title starts with the first page's year and month, because the listener fires only
        // on later page changes.
        dateTextView.setText(curYear + "年" + curMouth);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeping currentShowItem in step on swipes lets the arrow buttons move from the
                // page actually shown.
                currentShowItem = position;
                switch (position) {
                    case 0:
                        dateTextView.setText(curYear + "年" + curMouth);
                        break;
                    case 1:
                        dateTextView.setText(nextYear + "年" + nextMonth);
                        break;
                    case 2:
                        dateTextView.setText(next2Year + "年" + next2Month);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lastImg:
                // Positions are kept within 0 to 2, the three pages built in the constructor.
                if (currentShowItem == 0) return;
                currentShowItem--;
                mViewpager.setCurrentItem(currentShowItem);
                break;
            case R.id.nextImg:
                if (currentShowItem == 2) return;
                currentShowItem++;
                mViewpager.setCurrentItem(currentShowItem);
                break;
            default:
                break;
        }
    }
}
