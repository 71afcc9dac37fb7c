/*
 * Lets a rider pick one or more travel dates for a bus line and passes them, sorted, to
 * CommitOrderActivity. initData reads the line extras and posts one availability query covering
 * today and the next 60 days. showResultView stores the reply in dateData, and setCalendarViewDate
 * labels each returned day with its remaining tickets and preselects today when it has some.
 * Single taps go through onDateSelected, which refuses days without tickets, while the four preset
 * buttons go through selectRange and dispatchOnRangeSelected, which rebuild selectCalendarDays and
 * setBackData and then message the handler to draw the range. selectCalendarDays is the one list
 * that every path edits and that the commit button sends.
 */
package cn.com.peltario.baseactivity.upcustombus;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.custombus.bean.DateBean;
import cn.com.peltario.baseactivity.custombus.event.SuccessFinshEvent;
import cn.com.peltario.baseactivity.custombus.view.CalendarSelectorDecorator;
import cn.com.peltario.baseactivity.custombus.view.TextDecorator;
import cn.com.peltario.baseactivity.upcustombus.adapter.SelectDateAdapter;
import cn.com.peltario.baseactivity.upcustombus.bean.CusSelectDateBean;
import cn.com.peltario.baseactivity.upcustombus.bean.DataBean;
import cn.com.peltario.baseactivity.upcustombus.bean.HotLineDetailBean;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.custom.DateUtils;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.lt_libs.bus.LTBus;
import cn.com.peltario.lt_libs.bus.LtSubscribe;
import cn.com.peltario.network.constant.CustomBusContant;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.OnRangeSelectedListener;
import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbToastUtil;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 在线预约选择日期的页面，所选的数据带到确认订单页面
 */
public class CusSelectDateActivity extends AbActivity implements View.OnClickListener, IResultView {
    private ImageButton bt_title_left;//返回
    MaterialCalendarView calendarView;//日历控件
    private TextView tv_title_name;//顶部title
    private RecyclerView rv_content;//顶部一周等的按钮
    private TextView tv_text_date;//展示带详情的日期
    private TextView tv_commit;//大日历的确定按钮
    private TextDecorator decorator;//日历上显示余票的装饰
    private SelectDateAdapter mSelectAdapter;//适配器
    /**
     * Holds the four preset buttons in the order 本周, 下周, 本月, 下月; the click switch relies on these
     * positions 0 to 3, so reordering the list changes which range each button selects.
     */
    private List<CusSelectDateBean> mSelectData;//一周和其他选择日期的data
    private Handler handler;//回调
    /**
     * This is the list sent to the order page on commit, and it is typed as ArrayList because
     * putParcelableArrayListExtra takes one. It is filled by today's default selection and by
     * accepted taps, or replaced entirely by dispatchOnRangeSelected.
     */
    ArrayList<CalendarDay> selectCalendarDays;//选中的日期的list
    private Date selectedDate;
    private List<String> selectedDateList;
    private List<CalendarDay> selectRangeDate;//选中日期的回调list
    /**
     * Set true when a preset button is chosen and false when it is tapped again to turn it off;
     * onRangeSelected only posts message 2 while it is true.
     */
    private boolean isSelectDate = false;//模拟多选的状态
    private Calendar theWeekCalendar;
    /**
     * Holds the last ticket count looked up, either from today's entry when the calendar is filled
     * or from the tapped day's entry in onDateSelected; a tap is rejected when it is 0.
     */
    private int picket;//余票，用于点击日历时验证余票是否可以选择
    /**
     * Replaced on each successful reply; both the single-tap check and the preset filtering look
     * days up here by their useDate string.
     */
    List<DateBean.DataBean> dateData;//存后台传来的数据
    /**
     * Holds the entries of dateData that fall inside the current preset range and still have
     * tickets, in dateData order; handler messages 1 to 3 read only this list.
     */
    private List<DateBean.DataBean> setBackData;//处理数据之后的数据

    private Calendar nowCalendar;//当前的时间

    private TextView the_week;//默认选中一周
    CalendarSelectorDecorator calendarSelectorDecorator;//日历选中背景
    private List<CalendarDay> dataBaseCalendarDay;//选中的开始、结束日期
    private Dialog loadingDialog;
    /**
     * Every day from the preset's first day to its last day inclusive, before past days and
     * sold-out days are dropped.
     */
    private List<CalendarDay> startAndEndDays;//选中的开始日期/结束日期的所有日期

    private HotLineDetailBean mLineDetails;//热门/热门跳转传过来的详情
    private String lineCode;//线路的线路code
    private String strTimes;
    private DataBean lineCodeData;
    private String stationName;
    private ImageView iv_left, iv_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_select_date);
        // Subscribes to LTBus for the tag handled by commitOrderActivityResult; both this and the
        // EventBus registration below are undone in onDestroy.
        LTBus.getDefault().register(this);
        // initData needs the views found by initViews, and setListeners needs the mSelectAdapter
        // and handler built in initData, so these three calls must keep this order.
        initViews();
        initData();
        setListeners();
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus calls this on the main thread for each posted SuccessFinshEvent; only the message
     * "cus_finish" closes this page, and other messages are ignored.
     */
    public void onEventMainThread(SuccessFinshEvent event) {
        if (event.getMsg().equals("cus_finish")) {
            finish();
        }
    }

    /**
     * 初始化布局
     */
    @Override
    public void initViews() {

        rv_content = (RecyclerView) findViewById(R.id.rv_content);
        //创建GridView样式显示的布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // Two columns, so the four preset buttons form a 2 by 2 grid.
        rv_content.setLayoutManager(layoutManager);

        selectRangeDate = new ArrayList<>();
        calendarView = (MaterialCalendarView) findViewById(R.id.calendar_view);
        // The built-in month header is hidden; tv_text_date shows the month and the iv_left and
        // iv_right arrows move between pages instead.
        calendarView.setTopbarVisible(false);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_text_date = (TextView) findViewById(R.id.tv_text_date);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_title_name.setText("选择日期");//设置中部标题
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_right = (ImageView) findViewById(R.id.iv_right);
    }

    /**
     * 请求/初始化数据
     */
    @Override
    public void initData() {
        stationName = getIntent().getStringExtra("stationName");
        // The handler is created on the main thread, so range drawing and labelling run on the UI
        // thread after the current callback returns. Message 1 selects the preset range on the
        // calendar, and messages 2 and 3 add ticket labels for setBackData; any other what value,
        // such as the default 0, does nothing.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                long date = 0;
                switch (msg.what) {
                    case 1:
                        //选中处理后数据的开始/结束日期
                        CalendarDay today = null;
                        CalendarDay calendarDay1 = null;
                        // Keeps the first entry as the range start and the last entry as the range
                        // end; with a single entry both ends are the same day.
                        for (int i = 0; i < setBackData.size(); i++) {
                            String s = setBackData.get(i).getUseDate();
                            try {
                                // A useDate that fails to parse becomes time 0, so that entry maps
                                // to the epoch day in the device time zone instead of stopping the
                                // loop.
                                date = DateUtils.stringToLong(s, "yyyy-MM-dd");
                            } catch (ParseException e) {
                                e.printStackTrace();
                                date = 0;
                            }
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(date);
                            CalendarDay calendarDay = CalendarDay.from(calendar);
                            if (i == 0) {
                                calendarDay1 = calendarDay;
                                today = calendarDay1;
                            } else if (i == setBackData.size() - 1) {
                                today = calendarDay;
                            }
                        }
                        // An empty setBackData, for example when a range lies wholly before today,
                        // leaves nothing to select.
                        if (calendarDay1 == null) {
                            return;
                        }
                        if (today != null) {
                            calendarView.selectRange(calendarDay1, today);
                        } else {
                            calendarView.selectRange(calendarDay1, calendarDay1);
                        }
                        break;
                    case 2:
                        // Only days that survived the preset filtering are relabelled here, not
                        // the whole 61-day query.
                        if (setBackData.size() > 0) {
                            for (int i = 0; i < setBackData.size(); i++) {

                                String s = setBackData.get(i).getUseDate();
                                try {
                                    date = DateUtils.stringToLong(s, "yyyy-MM-dd");
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    date = 0;
                                }
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(date);
                                CalendarDay calendarDay = CalendarDay.from(calendar);

                                // Zero tickets gives the label 无票; otherwise the label is the
                                // count followed by 张, so a count of 5 shows "5张".
                                if (setBackData.get(i).getMoreTicket() == 0) {
                                    decorator = new TextDecorator(calendarDay, CusSelectDateActivity.this, R.color.background_9D9D9D, "无票");
                                } else {
                                    Calendar calendar2 = Calendar.getInstance();
                                    calendar.setTimeInMillis((new Date()).getTime());

                                    // When this entry is today, its count becomes picket, so later
                                    // tap checks start from today's count.
                                    if (calendarDay.equals(CalendarDay.from(calendar2))) {
                                        picket = setBackData.get(i).getMoreTicket();
                                    }

                                    decorator = new TextDecorator(calendarDay, CusSelectDateActivity.this, R.color.background_9D9D9D,
                                            setBackData.get(i).getMoreTicket() + "张");
                                }
                                calendarView.addDecorator(decorator);
                            }
                        }
                        break;
                    case 3:
                        // Uses the same labelling as message 2; this message is sent when an
                        // active preset button is tapped again to turn it off.
                        if (setBackData.size() > 0) {
                            for (int i = 0; i < setBackData.size(); i++) {
                                String s = setBackData.get(i).getUseDate();
                                try {
                                    date = DateUtils.stringToLong(s, "yyyy-MM-dd");
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    date = 0;
                                }
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(date);
                                CalendarDay calendarDay = CalendarDay.from(calendar);
                                if (setBackData.get(i).getMoreTicket() == 0) {
                                    decorator = new TextDecorator(calendarDay, CusSelectDateActivity.this, R.color.background_9D9D9D, "无票");
                                } else {
                                    Calendar calendar2 = Calendar.getInstance();
                                    calendar.setTimeInMillis((new Date()).getTime());
                                    if (calendarDay.equals(CalendarDay.from(calendar2))) {
                                        picket = setBackData.get(i).getMoreTicket();
                                    }
                                    decorator = new TextDecorator(calendarDay, CusSelectDateActivity.this, R.color.background_9D9D9D,
                                            setBackData.get(i).getMoreTicket() + "张");
                                }
                                calendarView.addDecorator(decorator);
                            }
                        }

                        break;
                }
            }
        };
        selectedDateList = new ArrayList<>();
        mSelectData = new ArrayList<>();
        mSelectData.add(new CusSelectDateBean(false, "本周"));
        mSelectData.add(new CusSelectDateBean(false, "下周"));
        mSelectData.add(new CusSelectDateBean(false, "本月"));
        mSelectData.add(new CusSelectDateBean(false, "下月"));
        mSelectAdapter = new SelectDateAdapter(this, mSelectData);
        rv_content.setAdapter(mSelectAdapter);

        dateData = new ArrayList<>();

        selectCalendarDays = new ArrayList<>();


        mLineDetails = (HotLineDetailBean) getIntent().getSerializableExtra("hotLineDetails");
        lineCodeData = (DataBean) getIntent().getSerializableExtra("lineCode");
        strTimes = getIntent().getStringExtra("strTimes");
        // When both extras are present, the DataBean's line code is used because it is assigned
        // last; with neither extra, lineCode stays null.
        if (mLineDetails != null) {
            lineCode = mLineDetails.getData().getLineCode();
        }
        if (lineCodeData != null) {
            lineCode = lineCodeData.getLineCode();
        }

        ViewGroup.LayoutParams layoutParams = calendarView.getLayoutParams();
        // The calendar takes half of the screen height stored in TheApp.
        layoutParams.height = TheApp.screenHeight / 2;
        calendarView.setLayoutParams(layoutParams);

        nowCalendar = DateUtils.getCalendarForDate(new Date());
        calendarView.setShowOtherDates(2);
        calendarSelectorDecorator = new CalendarSelectorDecorator(CusSelectDateActivity.this);
        calendarView.addDecorator(calendarSelectorDecorator);
        calendarView.setSelectionMode(2);


        selectedDate = new Date();
        // The date header starts at today and is later replaced by onMonthChanged with the date of
        // the shown page.
        tv_text_date.setText(DateUtils.getFormatDay(selectedDate));
        try {
            // Any exception while building or sending the request shows the failure toast and
            // closes the loading dialog that initRequest opened.
            initRequest();
        } catch (Exception e) {
            e.printStackTrace();
            AbToastUtil.showToast(this, "数据获取失败！");
            loadingDialog.dismiss();
        }
    }

    /**
     * 初始化和详情页相关的逻辑之后，单独的请求
     */
    private void initRequest() {
        // Closed in setCalendarViewDate on success, otherwise in showResultView or showErrorView.
        loadingDialog = LoadingDialog.createLoadingDialog(CusSelectDateActivity.this, "数据加载中....");
        loadingDialog.show();
        BaseController baseController = new BaseController(this);
        OkRequestParams params = new OkRequestParams();
        StringBuilder sb = new StringBuilder();
        //请求数据使用：从今天起往后 60 天的日期，用逗号分隔
        for (int i = 0; i <= 60; i++) {
            Calendar instance = Calendar.getInstance();
            // Builds 61 dates, today plus the next 60, each from a fresh Calendar. Setting
            // DAY_OF_MONTH past the end of the month relies on Calendar's lenient rollover: on 25
            // January, i = 10 asks for day 35 and gives 4 February.
            instance.set(Calendar.DAY_OF_MONTH, instance.get(Calendar.DAY_OF_MONTH) + i);
            if (i == 60) {
                sb.append(DateUtils.getFormatDate(instance.getTime()));
            } else {
                sb.append(DateUtils.getFormatDate(instance.getTime())).append(",");
            }
        }
        // Needs the "strTimes" extra. If it is missing the exception
        // lands in initData's catch, which shows the failure toast.
        params.put("lineCode", lineCode);
        params.put("useDate", sb.toString());
        params.put("runTime", strTimes.trim());
        params.put("token", "1");
        // The activity itself is handed to BaseController as its IResultView, and showResultView
        // recognises this request's reply by the YP_QUERY URL.
        baseController.doPostRequest(CustomBusContant.YP_QUERY, params);
    }


    /**
     * 点击监听
     */
    @Override
    public void setListeners() {
        tv_commit.setOnClickListener(this);
        bt_title_left.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        calendarView.setOnRangeSelectedListener(new OnRangeSelectedListener() {
            @Override
            public void onRangeSelected(MaterialCalendarView widget, List<CalendarDay> dates) {
                // The handler only gets message 2, which relabels the range days, while a preset
                // is active; otherwise the message keeps what 0 and the handler ignores it.
                selectRangeDate = dates;
                Log.e("多选中的日期", dates.size() + "");
                for (int i = 0; i < widget.getSelectedDates().size(); i++) {
                    Log.e("tag", "onRangeSelected: " + widget.getSelectedDates().size());
                }
                selectRangeDate = dates;
                Message msg = new Message();
                if (isSelectDate) {
                    msg.what = 2;
                }
                handler.sendMessage(msg);
            }
        });

        mSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
// 本周, 下周, 本月, 下月
                if (mSelectData.get(position).isSelcet()) {
                    // Tapping the active preset turns it off. Labels are redrawn through message
                    // 3, the selection mode is set back to 2, and both the view selection and
                    // selectCalendarDays are emptied, so commit asks for a date again.
                    isSelectDate = false;
                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessage(msg);
                    calendarView.setSelectionMode(2);
                    selectCalendarDays.clear();
                    calendarView.clearSelection();
                    mSelectData.get(position).setSelcet(false);
                } else {
                    // Marks only the tapped preset as selected and clears the other three before
                    // the chosen range is built.
                    initSelectButton(position);
                    switch (position) {
                        case 0:
                            isSelectDate = true;
                            //选中一周
                            calendarView.setSelectionMode(2);
                            calendarView.clearSelection();
                            theWeekCalendar = Calendar.getInstance();
                            // Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so with a
                            // first day of week of 1 the offsets +1 and +5 give Monday and Friday
                            // of the current week.
                            theWeekCalendar.set(Calendar.DAY_OF_WEEK, calendarView.getFirstDayOfWeek() + 1);
                            CalendarDay firstCalendarDay = CalendarDay.from(theWeekCalendar);
                            theWeekCalendar.set(Calendar.DAY_OF_WEEK, calendarView.getFirstDayOfWeek() + 5);
                            CalendarDay lastCalendarDay = CalendarDay.from(theWeekCalendar);
                            selectRange(firstCalendarDay, lastCalendarDay);
                            break;
                        case 1:
                            //选中下周
                            isSelectDate = true;
                            calendarView.setSelectionMode(2);
                            calendarView.clearSelection();
                            theWeekCalendar = Calendar.getInstance();
                            // Adding one WEEK_OF_MONTH moves seven days ahead, so the same +1 and
                            // +5 offsets then land in next week.
                            theWeekCalendar.add(Calendar.WEEK_OF_MONTH, 1);//日历的下一周
                            theWeekCalendar.set(Calendar.DAY_OF_WEEK, calendarView.getFirstDayOfWeek() + 1);
                            Log.e("tag", "onClick: " + DateUtils.getFormatLong(theWeekCalendar.getTime().getTime()));
                            CalendarDay firstTheCalendarDay = CalendarDay.from(theWeekCalendar);
                            theWeekCalendar.set(Calendar.DAY_OF_WEEK, calendarView.getFirstDayOfWeek() + 5);
                            Log.e("tag", "onClick: " + DateUtils.getFormatLong(theWeekCalendar.getTime().getTime()));
                            CalendarDay lastTheCalendarDay = CalendarDay.from(theWeekCalendar);
                            selectRange(firstTheCalendarDay, lastTheCalendarDay);
                            break;
                        case 2:
                            //选中本月
                            isSelectDate = true;
                            calendarView.setSelectionMode(2);
                            calendarView.clearSelection();
                            theWeekCalendar = Calendar.getInstance();
                            theWeekCalendar.setTime(new Date());

                            Log.e("tag", "onClick: " + DateUtils.getFormatLong(theWeekCalendar.getTime().getTime()));
                            // The range starts at today rather than at the 1st. On 15 March,
                            // adding a month gives 15 April and day 0 then gives 31 March, so 15
                            // to 31 March is selected.
                            CalendarDay firstCalendarDate = CalendarDay.from(theWeekCalendar.getTime());
                            theWeekCalendar.add(Calendar.MONTH, 1);//日历的下一个月
                            theWeekCalendar.set(Calendar.DAY_OF_MONTH, 0);//设置当前日历日期为下一个月的 0 日=本月最后一天
                            Log.e("tag", "onClick:-*- " + DateUtils.getFormatLong(theWeekCalendar.getTime().getTime()));
                            CalendarDay lastCalendarData = CalendarDay.from(theWeekCalendar.getTime());
                            selectRange(firstCalendarDate, lastCalendarData);
                            break;
                        case 3:
                            //选中下月
                            isSelectDate = true;
                            calendarView.setSelectionMode(2);
                            calendarView.clearSelection();
                            theWeekCalendar = Calendar.getInstance();
                            theWeekCalendar.add(Calendar.MONTH, 1);//日历的下一个月
                            theWeekCalendar.set(Calendar.DAY_OF_MONTH, 1);//设置当前日历日期为下一个月的 1 日
                            Log.e("tag", "onClick: " + DateUtils.getFormatLong(theWeekCalendar.getTime().getTime()));
                            // On 15 March this gives 1 April; the next two steps move to 1 May and
                            // then to its day 0, which is 30 April, so the whole of April is
                            // selected.
                            CalendarDay firstCalendarDays = CalendarDay.from(theWeekCalendar.getTime());
                            theWeekCalendar.add(Calendar.MONTH, 1);//日历的下一个月
                            theWeekCalendar.set(Calendar.DAY_OF_MONTH, 0);//设置当前日历日期为下一个月的 0 日=本月最后一天
                            Log.e("tag", "onClick: " + DateUtils.getFormatLong(theWeekCalendar.getTime().getTime()));
                            CalendarDay lastCalendarDataDay = CalendarDay.from(theWeekCalendar.getTime());
                            selectRange(firstCalendarDays, lastCalendarDataDay);
                            break;
                    }
                }
                // Redraws the preset buttons after the flags change in either branch.
                mSelectAdapter.notifyDataSetChanged();
            }
        });

        //上月下月切换
        calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {

                tv_text_date.setText(DateUtils.getFormatDay(date.getDate()));
                // Swipe paging is switched off once any month change happens, which leaves month
                // changes to the arrow buttons handled in onClick.
                calendarView.setPagingEnabled(false);
            }
        });

        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                Log.e("tag", "onDateSelected: " + date.getDate());
                // Any single tap clears all preset flags, so a later preset tap always takes the
                // select branch and never the turn-off branch.
                for (CusSelectDateBean dateBean : mSelectData) {
                    dateBean.setSelcet(false);
                }
                mSelectAdapter.notifyDataSetChanged();
                Log.e("tag", "onDateSelected: " + date.getDate() + ",is select = " + selected);
                if (selected) {
                    // The day is added first and taken back out if the ticket check below fails.
                    selectCalendarDays.add(date);
                    //判断选中的所有的日期是否都有票，如果有票，就就能选中成功
                    boolean isPiao = false;
                    // Scans every server entry, and the one matching this day sets picket and
                    // isPiao. A day with no server entry leaves isPiao false, so it is rejected
                    // even if picket still holds a count from an earlier day.
                    for (int i = 0; i < dateData.size(); i++) {

                        String date1 = dateData.get(i).getUseDate();
                        long date2 = 0;
                        try {
                            date2 = DateUtils.stringToLong(date1, "yyyy-MM-dd");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(date2);
                        CalendarDay calendarDay = CalendarDay.from(calendar);
                        if (calendarDay.equals(date)) {
                            if (dateData.get(i).getMoreTicket() == 0) {
                                isPiao = false;
                                picket = dateData.get(i).getMoreTicket();
                            } else {
                                isPiao = true;
                                picket = dateData.get(i).getMoreTicket();
                            }
                        }
                    }
                    if (picket == 0 || !isPiao) {
                        // A rejected day is unselected on the view and removed from the list that
                        // commit sends.
                        calendarView.setDateSelected(date, false);
                        selectCalendarDays.remove(date);
                    }

                } else {
                    for (int i = 0; i < dateData.size(); i++) {
                        String date1 = dateData.get(i).getUseDate();
                        long date2 = 0;
                        try {
                            date2 = DateUtils.stringToLong(date1, "yyyy-MM-dd");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(date2);
                        CalendarDay calendarDay = CalendarDay.from(calendar);

                    }
                    // Unselecting a day removes it from selectCalendarDays; remove drops only the
                    // first equal entry.
                    selectCalendarDays.remove(date);
                }
            }
        });
    }

    /**
     * Sets isSelcet true for the given position only and false for every other preset; a position
     * outside 0 to 3 clears them all.
     */
    private void initSelectButton(int position) {
        for (int i = 0; i < mSelectData.size(); i++) {
            if (i == position) {
                mSelectData.get(i).setSelcet(true);
            } else {
                mSelectData.get(i).setSelcet(false);
            }
        }
    }

    //增加点击之后的交互事件需要的点击id在这里
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                //返回上一步
                finish();
                break;
            case R.id.iv_left:
                calendarView.goToPrevious();
                break;
            case R.id.iv_right:
                calendarView.goToNext();
                break;
            case R.id.tv_commit:
                //确定选过的日期，跳转到确认订单页面
                if (selectCalendarDays.size() == 0) {
                    AbToastUtil.showToast(CusSelectDateActivity.this, "请选择购票日期！");
                    return;
                }
                // Sorts ascending by day, so the order page gets dates in calendar order whatever
                // order taps and presets added them in.
                Collections.sort(selectCalendarDays, new Comparator<CalendarDay>() {
                    @Override
                    public int compare(CalendarDay date1, CalendarDay date2) {
                        return date1.getDate().compareTo(date2.getDate());
                    }
                });
                Intent intent = new Intent(CusSelectDateActivity.this, CommitOrderActivity.class);
                intent.putParcelableArrayListExtra("selectDateList", selectCalendarDays);
                intent.putExtra("lineDetails", mLineDetails);
                intent.putExtra("strTimes", strTimes);
                // The key lineCode carries the DataBean extra this page received rather than the
                // lineCode string, and it is null when that extra was not passed.
                intent.putExtra("lineCode", lineCodeData);
                intent.putExtra("stationName", stationName);
                startActivity(intent);

                break;
        }
    }

    @Override
    public void showLoadView(String url) {

    }

    @Override
    public void showProgressView(String url, int progress) {

    }

    @Override
    public void showResultView(String url, String result) {
        Log.e("tag", "selectDate-showResultView: " + result);
        // Only the reply to the availability query is handled here; replies to other URLs are
        // ignored.
        if (url.contains(CustomBusContant.YP_QUERY)) {
            Log.e("tag", "showResultView: " + result);
            //请求成功返回
            DateBean dateBean = AbJsonUtil.fromJson(result, DateBean.class);
            // A reply that fails to parse or is not marked successful only closes the dialog, and
            // dateData and the calendar keep their previous state.
            if (dateBean != null && dateBean.isSuccess()) {
                //设置日历上的数据
                if (dateData != null) {
                    dateData.clear();
                }
                dateData.addAll(dateBean.getData());
                setCalendarViewDate(dateData);
            } else {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Labels each returned day with 无票 or its ticket count and closes the loading dialog after the
     * last entry. If today's entry has tickets, today is selected on the view and added to
     * selectCalendarDays, so commit works without any tap.
     */
    private void setCalendarViewDate(List<DateBean.DataBean> dateData) {
        for (int i = 0; i < dateData.size(); ++i) {
            String s = dateData.get(i).getUseDate();
            long date = 0;
            try {
                date = DateUtils.stringToLong(s, "yyyy-MM-dd");
            } catch (ParseException e) {
                // If parsing fails, date stays 0 and the entry is labelled on the epoch day.
                e.printStackTrace();
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date);
            CalendarDay calendarDay = CalendarDay.from(calendar);
            if (dateData.get(i).getMoreTicket() == 0) {
                decorator = new TextDecorator(calendarDay, CusSelectDateActivity.this, R.color.background_9D9D9D, "无票");
            } else {
                Calendar calendar2 = Calendar.getInstance();
                calendar.setTimeInMillis((new Date()).getTime());
                CalendarDay calendarDay2 = CalendarDay.from(calendar2);
                if (calendarDay.equals(calendarDay2)) {
                    picket = dateData.get(i).getMoreTicket();
                    //今天有余票时默认选中今天
                    if (picket > 0) {
                        calendarView.setSelectedDate(calendar2);
                        selectCalendarDays.add(calendarDay2);
                    }
                }
                decorator = new TextDecorator(calendarDay, CusSelectDateActivity.this, R.color.background_9D9D9D,
                        dateData.get(i).getMoreTicket() + "张");
            }
            calendarView.addDecorator(decorator);
        }
        loadingDialog.dismiss();
    }

    @Override
    public void showErrorView(String url, String error) {
        // Closes the dialog opened by initRequest and shows the error text as a toast.
        loadingDialog.dismiss();
        AbToastUtil.showToast(this, error);
    }

    //多选的回调点击监听
    public void selectRange(CalendarDay firstDate, CalendarDay lastDate) {
        // Swaps the ends when they are given in reverse order, so dispatchOnRangeSelected always
        // walks forward from the earlier day.
        if (firstDate.isAfter(lastDate))
            dispatchOnRangeSelected(lastDate, firstDate);
        else
            dispatchOnRangeSelected(firstDate, lastDate);
    }

    //多选的监听
    public void dispatchOnRangeSelected(CalendarDay firstDate, CalendarDay lastDate) {
        // Recomputes the preset selection: it lists every day in the range, keeps those from today
        // onward, drops those the server lists as sold out, and then asks the handler to draw what
        // is left.
        startAndEndDays = new ArrayList<>();
        Calendar curr = Calendar.getInstance();
        curr.setTime(firstDate.getDate());
        Calendar end = Calendar.getInstance();
        end.setTime(lastDate.getDate());
        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTime(new Date());
        CalendarDay nowCalendarDay = CalendarDay.from(calendarNow);
        // Steps one day at a time from first to last inclusive, so a Monday-to-Friday range yields
        // five days.
        while (curr.before(end) || curr.equals(end)) {
            CalendarDay calendarDay = CalendarDay.from(curr);
            startAndEndDays.add(calendarDay);
            curr.add(Calendar.DATE, 1);
        }
        //初始化设置当前周或者当前月的开始时间/结束时间，之后所有的都再它的基础上进行刷选
        if (selectCalendarDays != null) {
            selectCalendarDays.clear();
        }
        // selectCalendarDays is rebuilt from scratch, which discards earlier taps; only days on or
        // after today are kept, so a Monday-to-Friday range chosen on a Wednesday keeps Wednesday
        // to Friday.
        for (int i = 0; i < startAndEndDays.size(); i++) {
            if (startAndEndDays.get(i).getDate().after(nowCalendarDay.getDate())
                    || startAndEndDays.get(i).getDate().equals(nowCalendarDay.getDate())) {
                Log.e("tag", "dispatchOnRangeSelected: " + String.valueOf(startAndEndDays.get(i)));
                selectCalendarDays.add(startAndEndDays.get(i));
            }
        }
        //从所有的结果当中去掉无票的日期，有两个for循环
        setBackData = new ArrayList<>();
        if (selectCalendarDays != null) {
            for (DateBean.DataBean data : dateData) {
                // Stops once every kept day has a matching entry with tickets; if no days were
                // kept, both sizes are 0 and the scan ends at once.
                if (setBackData.size() == selectCalendarDays.size()) {
                    break;
                }
                for (int i = 0; i < selectCalendarDays.size(); i++) {
                    // Pages the calendar to the month of the first kept day.
                    calendarView.setCurrentDate(selectCalendarDays.get(0), true);
                    // Days are matched by formatting them with DateUtils.getFormatDate and
                    // comparing the result with the entry's useDate string. A match with tickets
                    // joins setBackData, and a match without tickets is removed from
                    // selectCalendarDays so commit never sends it; days with no entry stay in the
                    // list.
                    if (data.getUseDate().equals(DateUtils.getFormatDate(selectCalendarDays.get(i).getDate().getTime()))) {
                        if (data.getMoreTicket() > 0) {
                            setBackData.add(data);
                            Log.e("tag", "dispatchOnRangeSelected: 轉換" + DateUtils.getFormatLong(selectCalendarDays.get(0).getDate().getTime()));
                            //是为了防止下标越界
                            if (setBackData.size() == selectCalendarDays.size()) {
                                break;
                            }
                        } else {
                            //当前日期的下标位置，一一对象
                            selectCalendarDays.remove(i);
                        }
                    }
                }
            }
        }
        // Message 1 makes the handler select the span of setBackData on the view after this method
        // returns.
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    /**
     * Finishes this page when LTBus delivers an event with this tag.
     */
    @LtSubscribe("commit_order_pay_request_string_CommitOrderActivity")
    public void commitOrderActivityResult() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the two bus registrations made in onCreate.
        LTBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(this);
    }
}
