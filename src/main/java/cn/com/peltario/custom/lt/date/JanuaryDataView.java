/*
 * Draws one month as a seven-column grid with a weekday header row, shows per-day text from a list
 * of DayInfo entries, and lets taps toggle a day's selection. setYearAndMonth works out how many
 * days the month has and how many blank cells come before day 1, using a static map of the weekday
 * each month starts on. setList and setChioceDay then supply the data and the initial selection.
 * onDraw lays out the cells and records in locationMap which day each row and column holds, and a
 * tap looks up that map to flip the day's entry in chioceDay and redraw.
 */
package cn.com.peltario.custom.lt.date;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import cn.com.peltario.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JanuaryDataView extends View {
    /**
     * These are the column headers, Sunday first. The array length of 7 sets the column count, and
     * the order matches Calendar.DAY_OF_WEEK minus one.
     */
    public static final String week[] = new String[]{"日", "一", "二", "三", "四", "五", "六"};
    private Paint mTextPaint;
    private int mRowSize;
    private int mLineSize;
    /**
     * Total grid rows, header row included. onMeasure sets it and onDraw divides the view height
     * by it.
     */
    private int lineNum = 1;
    private Paint mWeekPaint;
    private Paint mMonthPaint;
    private Paint mCirclePaint;
    /**
     * Counts the day cells drawn so far in the current onDraw pass. The next day number is this
     * plus one, and drawing stops once the count reaches the month's day count.
     */
    private int drawCircleCount = 0;
    private int firstDownX = 0;
    private int firstDownY = 0;
    private int lastUpX = 0;
    private int lastUpY = 0;
    private List<DayInfo> mList = new ArrayList<>();
    /**
     * Pixels taken off the smaller cell side to get the selection circle's diameter.
     */
    private int mWidtgSpace = 10;
    private int monthDataTextSize = 0;
    /**
     * Holds the number of days in the shown month (28 to 31), not a month number. It stays 0 until
     * setYearAndMonth runs.
     */
    private int mCurrentMonth;
    /**
     * The map is static, so every instance shares it. It is keyed by month number only ("1" to
     * "12"), and each getDays call overwrites the months of the year it walks.
     */
    private static Map<String, String> monthlyWeekMap = new HashMap<>();
    private int curMouth;
    private int mCurYear;
    /**
     * Blank cells before day 1 in the first date row: 0 for a Sunday start, up to 6 for a Saturday
     * start.
     */
    private int noDrawCount = 0;
    private int mPastColor = Color.parseColor("#CFCCCB");
    private int mWhite = Color.WHITE;
    private int mCheckedColor;
    /**
     * Keys have the form "i=<row>j=<column>" as written during drawing, so a tap can find the day
     * in the cell under it.
     */
    private Map<String, Point> locationMap = new HashMap<>();
    /**
     * Keys are day numbers as strings. Drawing unboxes each value, so every day of the month needs
     * a key; setYearAndMonth and setChioceDay both provide one.
     */
    private Map<String, Boolean> chioceDay = new HashMap<>();

    public JanuaryDataView(Context context) {
        this(context, null);
    }

    public JanuaryDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JanuaryDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Resets every day to unselected, then marks start through end inclusive, so setChioceDay(14,
     * 23) selects ten days. mCurrentMonth is 0 before setYearAndMonth runs, so any call made
     * earlier throws.
     */
    public void setChioceDay(int start, int end) {
        if (start <= 0 || end > mCurrentMonth) throw new RuntimeException("start Can't be less than 1 or end cannot be greater than 31");
        for (int i = 1; i <= mCurrentMonth; i++) {
            chioceDay.put(i+"", false);
        }
        for (int i = start; i <= end; i++) {
            chioceDay.put(i + "", true);
        }
        invalidate();
    }

    private void init(Context context, AttributeSet attrs) {
        // Attribute index 0 gives the selection color, red by default. Index 2 gives the
        // day-number text size, falling back to the sp_14 dimension.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.JanuaryDataView);
        mCheckedColor = typedArray.getColor(0, Color.RED);
        monthDataTextSize = typedArray.getDimensionPixelSize(2, context.getResources().getDimensionPixelSize(R.dimen.sp_14));

        mTextPaint = new Paint();
        mTextPaint.setStrokeWidth(2);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(mPastColor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(context.getResources().getDimension(R.dimen.sp_14));

        mWeekPaint = new Paint();
        mWeekPaint.setStrokeWidth(2);
        mWeekPaint.setAntiAlias(true);
        mWeekPaint.setStyle(Paint.Style.FILL);
        mWeekPaint.setColor(Color.BLACK);
        mWeekPaint.setTextAlign(Paint.Align.CENTER);
        mWeekPaint.setTextSize(context.getResources().getDimension(R.dimen.sp_12));

        mMonthPaint = new Paint();
        mMonthPaint.setStrokeWidth(3);
        mMonthPaint.setAntiAlias(true);
        mMonthPaint.setStyle(Paint.Style.FILL);
        mMonthPaint.setColor(Color.RED);
        mMonthPaint.setTextAlign(Paint.Align.CENTER);
        mMonthPaint.setTextSize(monthDataTextSize);

        mCirclePaint = new Paint();
        mCirclePaint.setStrokeWidth(1);
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(mCheckedColor);
        typedArray.recycle();
    }


    public void setYearAndMonth(int currentYear, int currentMonth) {
        this.mCurYear = currentYear;
        this.curMouth = currentMonth;
        // Walks the whole year so that the weekday of the first of curMouth is in the static map
        // before getCurrentMonthWeek looks it up.
        getDays(mCurYear + ".1.1", mCurYear + ".12.31");
        getCurrentMonthWeek();
        // Gives every day an unselected entry so that drawing can unbox chioceDay values without
        // meeting a missing key.
        for (int i = 1; i <= mCurrentMonth; i++) {
            chioceDay.put(i+"", false);
        }
        // requestLayout is needed because the row count, and with it the measured height, depends
        // on the month.
        requestLayout();
        invalidate();
    }

    /**
     * Copies the entries into the view's own list, so adding or removing items in the caller's
     * list has no effect until setList is called again.
     */
    public void setList(List<DayInfo> list) {
        mList.clear();
        mList.addAll(list);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int lineSize;
        //每个日期格的宽
        double calendarW = width / (float) week.length;
        //每个日期格的高
        int calendarH = (int) (calendarW * 1.05);
        // Blank cells plus days are divided by 7 as integers and then two rows are added. For
        // example, 3 blanks and 31 days give 34 / 7 = 4, so lineNum becomes 6.
        lineNum = (int) Math.ceil((noDrawCount + mCurrentMonth) / 7);
        //+1是为了多绘制一行（头部分区 + 日期区域）
        lineNum = lineNum + 1 + 1;
        // Every MeasureSpec mode takes this branch, so the height becomes cell height times
        // lineNum, with each cell 1.05 times as tall as it is wide.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.EXACTLY) {
            lineSize = calendarH * lineNum;
            setMeasuredDimension(width, lineSize);
        } else {
            setMeasuredDimension(width, height);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Returning true on ACTION_DOWN is what makes the view receive the later MOVE and UP
            // events of the same gesture.
            case MotionEvent.ACTION_DOWN:
                firstDownX = (int) event.getX();
                firstDownY = (int) event.getY();
                lastUpX = (int) event.getX();
                lastUpY = (int) event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                lastUpX = (int) event.getX();
                lastUpY = (int) event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                lastUpX = (int) event.getX();
                lastUpY = (int) event.getY();
                int offsetX = firstDownX - lastUpX;
                int offsetY = firstDownY - lastUpY;
                // A gesture counts as a tap only if the finger ends within 5 pixels of where it
                // went down on both axes; larger moves are ignored.
                if (Math.abs(offsetX) <= 5 && Math.abs(offsetY) <= 5) {
                    calculateClickLocation();
                }
                return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The count is reset on each pass so that day numbering restarts at 1 on every redraw.
        drawCircleCount = 0;
        // Cell sizes use integer division of the current view size, so the grid can end a few
        // pixels short of the right and bottom edges.
        mRowSize = getWidth() / week.length;
        mLineSize = getHeight() / lineNum;
        for (int i = 0; i <= week.length; i++) {
            canvas.drawLine(mRowSize * i, 0, mRowSize * i, getHeight(), mTextPaint);
        }
        // Horizontal lines are drawn for two rows more than lineNum; lines below the view height
        // land outside the canvas.
        for (int i = 0; i <= lineNum + 1; i++) {
            canvas.drawLine(0, mLineSize * i, getWidth(), mLineSize * i, mTextPaint);
        }
        for (int i = 0; i < lineNum; i++) {
            for (int j = 0; j < week.length; j++) {
                if (i == 0){//头部星期
                    String weekStr = week[j];
                    Rect mCurRect = new Rect();
                    mTextPaint.getTextBounds(weekStr, 0, weekStr.length(), mCurRect);
                    canvas.drawText(weekStr, mRowSize * j + (mRowSize / 2), mLineSize / 2 + 10, mWeekPaint);
                } else if (i == 1) {//第一行日期跳过1号之前的空位
                    // In the first date row the first noDrawCount columns stay empty. For example,
                    // a month starting on Wednesday has noDrawCount 3, so columns 0 to 2 stay
                    // blank and day 1 goes in column 3.
                    if (j >= noDrawCount) {
                        drawCircle(canvas, i, j);
                    }
                } else {
                    drawCircle(canvas, i, j);
                }
            }
        }
    }

    private void drawCircle(Canvas mCanvas, int i, int j) {
        // Once the count reaches the month length, the remaining cells of the last row stay empty.
        if (drawCircleCount >= mCurrentMonth) return;
        int x = mRowSize * j;
        int y = (i + 1) * mLineSize;
        Rect rect = new Rect(x, y, mRowSize + x, mLineSize + y);
        // The circle's diameter is the smaller cell side minus mWidtgSpace, and half of that is
        // used as the radius. The circle is centred in cell row i.
        int mCircleR = Math.min(mRowSize, mLineSize) - mWidtgSpace;
        int circleX = (x + (mRowSize / 2));
        int circleY = (i * mLineSize + (mLineSize / 2));
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(Color.BLACK);
        int day = (drawCircleCount + 1);
        int lSpace = mLineSize;
        String textDay = day + "";
        String monthPoll = "";
        Rect monthRect = new Rect();
        mMonthPaint.getTextBounds(textDay, 0, textDay.length(), monthRect);
        // Finds the list entry whose date is this day. A result of -1 means there is no entry: the
        // day number is drawn in the grey past color and no ticket text is shown.
        int index = getCurDayRoomNumber(day);//当前所有数据的索引
        if (index != -1) {
            monthPoll = mList.get(index).getTotalNum();
        }
        // Selected days get a filled circle in the checked color with white day text. The -1 check
        // that follows still greys out days without an entry, even when they are selected.
        if(chioceDay.get(textDay)){
            mCirclePaint.setColor(mCheckedColor);
            mCanvas.drawCircle(circleX, circleY, mCircleR / 2, mCirclePaint);
            mMonthPaint.setColor(mWhite);
        } else{
            mMonthPaint.setColor(Color.BLACK);
        }
        if(index == -1){
            mMonthPaint.setColor(mPastColor);
        }
        // The day number sits about a third of the way down the cell. The entry's text is drawn
        // below it, offset by twice the day number's text height.
        mCanvas.drawText(textDay, x + (mRowSize / 2), lSpace * i + lSpace / 3 + monthRect.height() / 2, mMonthPaint);
        Rect rect2 = new Rect();
        mMonthPaint.getTextBounds(monthPoll, 0, monthPoll.length(), rect2);
        // Entry text is white only when the day both has an entry and is selected, so that it
        // shows against the circle.
        if (index != -1 && chioceDay.get(textDay)) {
            mTextPaint.setColor(mWhite);
        } else {
            mTextPaint.setColor(mPastColor);
        }
        mTextPaint.setTextSize(getContext().getResources().getDimension(R.dimen.sp_12));
        mCanvas.drawText(monthPoll, x + (mRowSize / 2), (lSpace * i) + (lSpace / 3) + (monthRect.height() * 2), mTextPaint);
        //记录格子对应的日期数据，供点击时查找
        String rowKey = "i=" + i;
        String columnKey = "j=" + j;
        // Records the cell under the same row index used for drawing. This matches how
        // calculateClickLocation divides a touch's y by the row height.
        locationMap.put(rowKey + columnKey, new Point(textDay, monthPoll, index));
        drawCircleCount++;
    }

    /**
     * Sets mCurrentMonth to the month's day count and turns the weekday stored for the first of
     * curMouth into the number of leading blank cells. Stored values end with an entry of week, so
     * each endsWith test picks a column, and a value matching none of them falls through to 6. The
     * map must already hold curMouth, which getDays guarantees.
     */
    private void getCurrentMonthWeek() {
        String s = monthlyWeekMap.get(curMouth + "");
        mCurrentMonth = getMonthLastDay(mCurYear, curMouth);
        if (s.endsWith("日") || s.endsWith("SUN")) {
            noDrawCount = 0;
        } else if (s.endsWith("一") || s.equals("MON")) {
            noDrawCount = 1;
        } else if (s.endsWith("二") || s.equals("TUE")) {
            noDrawCount = 2;
        } else if (s.endsWith("三") || s.equals("WED")) {
            noDrawCount = 3;
        } else if (s.endsWith("四") || s.equals("THU")) {
            noDrawCount = 4;
        } else if (s.endsWith("五") || s.equals("FRI")) {
            noDrawCount = 5;
        } else {
            noDrawCount = 6;
        }
    }

    /**
     * 获取当月天数
     */
    private static int getCurrentMonthDay() {
        // Uses the same set-to-1-then-roll technique as getMonthLastDay, applied to the month of
        // the current date.
        Calendar a = Calendar.getInstance();
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * 获得某月的天数
     */
    public static int getMonthLastDay(int year, int month) {
        // Calendar months are 0-based, hence month - 1. Setting the date to 1 and rolling it back
        // by one wraps within the same month to its last day without changing the month, so month
        // 2 of a leap year gives 29.
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * 记录两个日期之间每月1号是星期几
     */
    public static void getDays(String date1, String date2) {
        // Each bound is split on runs of non-digits, so both "yyyy.M.d" and "yyyy-M-d" parse. The
        // time of day comes from the current moment but is the same for both bounds, because they
        // share one Calendar.
        Calendar calendar = Calendar.getInstance();
        String[] data = new String[]{date1, date2};
        Date[] d = new Date[2];
        for (int i = 0; i < d.length; i++) {
            String[] split = data[i].split("[^\\d]+");
            calendar.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
            d[i] = calendar.getTime();
        }
        Date date = d[0];
        // Steps forward one month at a time. When the start is the first of a month, as
        // setYearAndMonth passes, every visited date is a first and gets recorded.
        while (date.compareTo(d[1]) <= 0) {
            //日期
            calendar.setTime(date);

            Integer integer = calendar.get(Calendar.DAY_OF_WEEK);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            if (day == 1) {
                // The key is the 1-based month as a string. DAY_OF_WEEK runs from 1 (Sunday) to 7.
                monthlyWeekMap.put((calendar.get(Calendar.MONTH) + 1) + "", "星期" + week[integer - 1]);
            }
            calendar.add(Calendar.MONTH, 1);
            date = calendar.getTime();
        }
    }

    /**
     * Runs a linear search that parses each entry's "year-month-day time" string and returns the
     * first entry matching the shown year, month and day. A malformed entry met before the match
     * makes the whole lookup return -1 through the catch.
     */
    public int getCurDayRoomNumber(int day) {
        try {
            if (mList.isEmpty()) return -1;
            for (int i = 0; i < mList.size(); i++) {
                String[] split = mList.get(i).getEnterTime().split(" ")[0].split("-");
                int year = Integer.parseInt(split[0]);
                int month = Integer.parseInt(split[1]);
                int cDay = Integer.parseInt(split[2]);
                if (year == mCurYear && month == curMouth && cDay == day) {
                    return i;
                }
            }
        } catch (Exception e) {
            return -1;
        }
        return -1;
    }

    /**
     * Per-cell record of the day number text, the entry's text, and the entry's list index (-1
     * when the day has no entry).
     */
    private static class Point {
        private String numberString;
        private String pollStr;
        private int index;

        public Point(String numberString, String pollStr, int index) {
            super();
            this.numberString = numberString;
            this.pollStr = pollStr;
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getNumberString() {
            return numberString;
        }

        public void setNumberString(String numberString) {
            this.numberString = numberString;
        }

        public String getPoll() {
            return pollStr;
        }

        public void setPoll(String pollStr) {
            this.pollStr = pollStr;
        }
    }

    /**
     * Maps the last touch position to a row and column, using the sizes from the latest onDraw.
     * Row 0 (the weekday header) and the leading blanks of the first date row hold no day, so taps
     * there are ignored. A day with an entry toggles its selection and redraws; a day without one
     * only shows a toast.
     */
    private void calculateClickLocation() {
        int i = lastUpY / mLineSize;//某一行
        int j = lastUpX / mRowSize;//某一列
        if (i >= 1) {
            if (i == 1) {
                if (j < noDrawCount) return;
            }
            String rowKey = "i=" + i;
            String columnKey = "j=" + j;
            Point point = locationMap.get(rowKey + columnKey);
            if (point == null) return;
            String numStr = point.getNumberString();
            if (!TextUtils.isEmpty(numStr)) {
                if (point.getIndex() != -1) {
                    Boolean isChioce = chioceDay.get(numStr);
                    if (isChioce == null) return;
                    if(isChioce){
                        chioceDay.put(numStr, false);
                    } else{
                        chioceDay.put(numStr, true);
                    }
                    invalidate();
                } else {
                    Toast.makeText(getContext(), "当天没有票", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }
}
