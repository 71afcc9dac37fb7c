/*
 * Builds one month page for a calendar pager. The constructor stores the year and month in the
 * fragment arguments. onCreateView reads them back and finds the calendar view. onResume then
 * gives that view a month, a list of per-day entries and a selected range.
 */
package cn.com.peltario.custom.lt.date;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.peltario.R;

import java.util.ArrayList;
import java.util.List;

public class DateFragment extends Fragment {
    private JanuaryDataView dataView;
    private int mMonth, mYear;

    /** Used by the system when it re-creates the fragment; the month comes back in the arguments. */
    public DateFragment() {
    }

    /**
     * Keeping the values in arguments rather than in fields lets them survive when the system
     * re-creates the fragment through the empty constructor.
     */
    public DateFragment(int year, int month) {
        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", month);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mYear = getArguments().getInt("year");
        this.mMonth = getArguments().getInt("month");
        View view = inflater.inflate(R.layout.data_fragment, container, false);
        dataView = (JanuaryDataView) view.findViewById(R.id.dataView);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        List<DayInfo> list = new ArrayList<>();
        // This call has to come first, because it computes the month length that setChioceDay
        // checks and it fills the selection map that drawing reads.
        dataView.setYearAndMonth(mYear, mMonth);
        // Only days 14 to 29 get an entry, so only those days count as having data. The month is
        // written without zero padding, which the view's parser accepts.
        for (int i = 14; i < 30; i++) {
            DayInfo dayInfo = new DayInfo();
            dayInfo.setEnterTime(mYear + "-" + mMonth + "-" + i + " 00:00:00");
            dayInfo.setTotalNum(i + "张");
            if (i == 14) {
                dayInfo.setTotalNum("无票");
            }
            list.add(dayInfo);
        }
        dataView.setList(list);
        dataView.setChioceDay(14,23);
    }


}
