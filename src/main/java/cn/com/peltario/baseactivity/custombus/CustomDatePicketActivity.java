/*
 * Lets the user pick a travel day for a custom bus line and shows the remaining tickets for each
 * day on a calendar. On create it reads the line, line details and run time from the intent and
 * posts a ticket query covering today and the next 60 days. When the response arrives, it labels
 * each returned day with its count. A tap on a day looks that day up in the stored response and
 * keeps its count in picket; the commit button checks picket before passing the chosen date and
 * line data on to CommitOrderActivity. The screen also closes itself when a SuccessFinshEvent with
 * message cus_finish arrives through EventBus, to which it is subscribed from onCreate until
 * onDestroy.
 */
package cn.com.peltario.baseactivity.custombus;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.custombus.bean.CustomBusBean;
import cn.com.peltario.baseactivity.custombus.bean.DateBean;
import cn.com.peltario.baseactivity.custombus.bean.LineDetailsBean;
import cn.com.peltario.baseactivity.custombus.event.SuccessFinshEvent;
import cn.com.peltario.baseactivity.custombus.view.CalendarSelectorDecorator;
import cn.com.peltario.baseactivity.custombus.view.TextDecorator;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.custom.DateUtils;
import cn.com.peltario.custom.LoadingGifUtils;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.network.constant.CustomBusContant;
import cn.com.peltario.util.LogUtils;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbToastUtil;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CustomDatePicketActivity extends AbActivity implements View.OnClickListener,IResultView {
    ImageButton bt_title_left;
    TextView tv_title_name,tv_text_date,tv_commit;
    ImageView iv_left,iv_right,iv_gif;
    MaterialCalendarView calendarView;
    private Calendar nowCalendar;
    private TextDecorator decorator;
    List<CalendarDay> calendarDays;
    List<CalendarDay> selectCalendarDays;
    CalendarSelectorDecorator calendarSelectorDecorator;
    BaseController controller;
    /**
     * Ticket entries from the last successful query; each response replaces the whole list, and
     * every tap searches it.
     */
    List<DateBean.DataBean> dateData;
    OkRequestParams params;
    StringBuilder sb;
    CustomBusBean.DataBean data;
    LoadingGifUtils loadingGifUtils;
    Dialog dialog;
    /**
     * Remaining tickets for the selected day. It is 0 both when the day has no tickets and when it
     * has no entry, and the commit button refuses either case.
     */
    private int picket;
    /**
     * Day handed to CommitOrderActivity; it starts as the current time and becomes the tapped day.
     */
    private Date selectedDate;
    /**
     * Run time from the intent. It must be non-null, because it is trimmed both for the request
     * and for the commit intent.
     */
    private String strTime;
    private LineDetailsBean line_data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_date_picket);
        // initViews must run first, because the response handler and the listeners both use
        // calendarView and the other views it looks up.
        initViews();
        initData();
        setListeners();
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread. Only the cus_finish message closes this screen;
     * CustomPaySuccessActivity posts it when its title back button is pressed.
     */
    public void onEventMainThread(SuccessFinshEvent event){
        if(event.getMsg().equals("cus_finish")){
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initViews() {
        calendarSelectorDecorator=new CalendarSelectorDecorator(this);
        iv_gif= (ImageView) findViewById(R.id.iv_gif);
        bt_title_left= (ImageButton) findViewById(R.id.bt_title_left);
        iv_left= (ImageView) findViewById(R.id.iv_left);
        iv_right= (ImageView) findViewById(R.id.iv_right);
        tv_title_name= (TextView) findViewById(R.id.tv_title_name);
        tv_text_date= (TextView) findViewById(R.id.tv_text_date);
        tv_commit= (TextView) findViewById(R.id.tv_commit);
        tv_title_name.setText("选择日期");
        calendarView = (MaterialCalendarView) findViewById(R.id.calendar_view);
        calendarView.setDateTextAppearance(R.style.CustomTextAppearance);
        nowCalendar = DateUtils.getCalendarForDate(new Date());
        calendarView.setTopbarVisible(false);
        calendarView.setShowOtherDates(MaterialCalendarView.SHOW_OUT_OF_RANGE);
        // The selectable range is today through the same day two months later, e.g. 15 March to 15
        // May. The query covers only 61 days, so days past the 60th have no entry and keep picket
        // at 0.
        Calendar maxCalendar = (Calendar) nowCalendar.clone();
        maxCalendar.add(Calendar.MONTH, 2);
        calendarView.state().edit()
                .setMinimumDate(CalendarDay.from(nowCalendar.get(Calendar.YEAR), nowCalendar.get(Calendar.MONTH), nowCalendar.get(Calendar.DAY_OF_MONTH)))
                .setMaximumDate(CalendarDay.from(maxCalendar))
                .commit();
        // Today starts selected, matching selectedDate and the date label.
        calendarView.setSelectedDate(new Date());
        calendarView.addDecorator(calendarSelectorDecorator);
        selectedDate=new Date();
        tv_text_date.setText(DateUtils.getFormatDay(selectedDate));
    }

    @Override
    public void initData() {
        dateData=new ArrayList<>();
        strTime=getIntent().getStringExtra("strTime");
        // data must be non-null, because initRequest reads its line code straight away.
        data= (CustomBusBean.DataBean) getIntent().getSerializableExtra("lineData");
        line_data= (LineDetailsBean) getIntent().getSerializableExtra("lineDetails");

        initRequest();
    }


    private void initRequest() {
        // Shown here; dismissed once the ticket query returns, in showResultView, in
        // setCalendarViewDate after the response is applied, or in showErrorView.
        dialog= LoadingDialog.createLoadingDialog(this,"数据加载中....");
        dialog.show();
        controller=new BaseController(this);
        calendarDays = new ArrayList<>();
        selectCalendarDays=new ArrayList<>();
        params=new OkRequestParams();
        sb=new StringBuilder();
        // comma-separated list of today plus the next 60 days
        for (int i = 0; i <=60 ; i++) {
            Calendar instance = Calendar.getInstance();
            // Adding i to the day field relies on the lenient Calendar rolling over, e.g. 31
            // January plus 1 becomes 1 February.
            instance.set(Calendar.DATE,instance.get(Calendar.DATE)+i);
            // The last date gets no comma, so 61 dates give 60 separators.
            if(i!=60) {
                sb.append(DateUtils.getFormatDate(instance.getTime())).append(",");
            }else{
                sb.append(DateUtils.getFormatDate(instance.getTime()));
            }
        }
        LogUtils.loa_d("tag", "initRequest: yp"+CustomBusContant.YP_QUERY);
        LogUtils.loa_d("tag", "initRequest: "+sb.toString());

        params.put("lineCode",data.getLineCode());
        params.put("useDate",sb.toString());
        params.put("runTime",strTime.trim());
        params.put("token","1");
        controller.doPostRequest(CustomBusContant.YP_QUERY,params);
    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {

                calendarView.removeDecorator(calendarSelectorDecorator);
                calendarView.addDecorator(calendarSelectorDecorator);
                if(selectCalendarDays!=null){
                    selectCalendarDays.clear();
                }
                selectCalendarDays.add(date);

                // Finds the tapped day in the loaded ticket data, labels it and records its count
                // in picket. If no entry matches, picket stays 0.
                picket=0;
                for (int i = 0; i < dateData.size(); i++) {
                    String useDate = dateData.get(i).getUseDate();
                    // If parsing fails, time stays 0 and gives the 1970 epoch day. That day is
                    // before the minimum date, so it matches no tappable day.
                    long time = 0;
                    try {
                        time = DateUtils.stringToLong(useDate, "yyyy-MM-dd");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    Calendar calendar=Calendar.getInstance();
                    calendar.setTimeInMillis(time);
                    CalendarDay day=CalendarDay.from(calendar);
                    // CalendarDay compares year, month and day only, so the time of day produced
                    // by parsing does not affect the match.
                    if(day.equals(date)){
                        // A count of zero is labelled 无票; any other count shows as that number
                        // followed by 张, e.g. 3 becomes 3张.
                        if(dateData.get(i).getMoreTicket()==0){
                            decorator = new TextDecorator(CustomDatePicketActivity.this, day,getResources().getColor(R.color.background_9D9D9D),"无票");
                            calendarView.addDecorator(decorator);
                            picket=dateData.get(i).getMoreTicket();
                        }else{
                            decorator = new TextDecorator(CustomDatePicketActivity.this, day,getResources().getColor(R.color.background_9D9D9D),
                                    dateData.get(i).getMoreTicket()+"张");
                            calendarView.addDecorator(decorator);
                            picket=dateData.get(i).getMoreTicket();
                        }
                    }
                }

                // The date is stored whether or not tickets were found; commit checks picket, not
                // the date.
                selectedDate=date.getDate();

            }
        });

        calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                // The header label follows paging, whether it comes from swipes or from the
                // iv_left and iv_right arrows.
                tv_text_date.setText(DateUtils.getFormatDay(date.getDate()));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.iv_left:
                calendarView.goToPrevious();
                break;
            case R.id.iv_right:
                calendarView.goToNext();
                break;
            case R.id.tv_commit:
                // picket comes from the last tap, or from today's entry when the response was
                // applied. An untapped screen can therefore commit only if today has tickets.
                if(picket==0){
                    AbToastUtil.showToast(this,"该日期暂无余票!");
                    return;
                }
                Intent intent=new Intent(this,CommitOrderActivity.class);
                // The date goes as a Serializable extra, alongside the same line objects this
                // screen received.
                intent.putExtra("selectDate",selectedDate);
                intent.putExtra("lineData",data);
                intent.putExtra("lineDetails",line_data);
                intent.putExtra("strTime",strTime.trim());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void showLoadView(String tag) {

    }

    @Override
    public void showProgressView(String tag, int progress) {

    }

    @Override
    public void showResultView(String tag, String result) {
        // Only the ticket query tag is handled. A null or unsuccessful response leaves the
        // calendar unlabelled, and the dialog still closes.
        if(tag.equals(CustomBusContant.YP_QUERY)){
            LogUtils.loa_d("tag", "showResultView: "+result);
            DateBean dateBean = AbJsonUtil.fromJson(result, DateBean.class);
            if(dateBean!=null){
                if(dateBean.isSuccess()){
                    if(dateData!=null){
                        dateData.clear();
                    }
                    // dateData is the list the tap listener searches, so taps made before the
                    // response find nothing.
                    dateData.addAll(dateBean.getData());
                    setCalendarViewDate(dateData);
                }
            }
            dialog.dismiss();
        }
    }

    private void setCalendarViewDate(List<DateBean.DataBean> dateData) {
        for (int i = 0; i < dateData.size(); i++) {
            String useDate = dateData.get(i).getUseDate();
            long time = 0;
            try {
                time = DateUtils.stringToLong(useDate, "yyyy-MM-dd");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar calendar=Calendar.getInstance();
            calendar.setTimeInMillis(time);
            CalendarDay date=CalendarDay.from(calendar);
            // Labels every returned day the same way the tap handler does, but in the main text
            // colour.
            if(dateData.get(i).getMoreTicket()==0){
                decorator = new TextDecorator( date,this, R.color.text_main_color,"无票");
            }else{
                Calendar calendar1=Calendar.getInstance();
                calendar.setTimeInMillis(new Date().getTime());
                // calendar1 holds the current time, so this catches today's entry and sets picket
                // for the day that starts out selected.
                if(date.equals(CalendarDay.from(calendar1))){
                    picket=dateData.get(i).getMoreTicket();
                }
                decorator = new TextDecorator( date,this, R.color.text_main_color,
                        dateData.get(i).getMoreTicket()+"张");
            }
            calendarView.addDecorator(decorator);
        }
        dialog.dismiss();
    }

    @Override
    public void showErrorView(String tag, String msg) {
       // After a failed request dateData stays empty, so every tap leaves picket at 0 and commit
       // is refused.
       dialog.dismiss();
        LogUtils.loa_d("tag", "showErrorView: "+msg);
    }
}
