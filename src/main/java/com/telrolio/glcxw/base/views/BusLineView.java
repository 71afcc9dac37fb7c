/*
 * Lays the stations of a line out at a fixed 48dp step, draws a connecting line and a dot per
 * station, and writes each name one character under another. The list is held as given, and
 * tapping rewrites the current flag on its items: the tapped station becomes the only current one,
 * the view redraws, then the listener is called. Measuring, drawing and hit testing all derive
 * positions from the same itemWidth and left padding, so they stay in step. After changing the
 * list or its items from outside, refresh must be called to measure and draw again.
 */
package com.telrolio.glcxw.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telrolio.glcxw.base.localmodels.BusLineItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The stations of a bus line drawn left to right on one line, each a dot with its name below;
 * the current station is marked. Tapping a station reports it to the click listener.
 */
public class BusLineView extends View {
    /**
     * Receives the tapped station after its current flag was set and the redraw was asked for.
     */
    public interface OnBusStationClickListener {
        void onBusStationClick(View view, BusLineItem item);
    }

    /**
     * Never null: setBusLineData swaps null for an empty list.
     */
    private List<BusLineItem> busLineData = new ArrayList<>();
    private OnBusStationClickListener listener;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Screen density, used to turn every dp size here into pixels.
     */
    private final float density;

    public BusLineView(Context context) {
        this(context, null);
    }

    public BusLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setColor(0xFF3A75F3);
        linePaint.setStrokeWidth(3 * density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * density);
    }

    /**
     * Returns the list itself, so changes made through it show only after refresh.
     */
    public List<BusLineItem> getBusLineData() {
        return busLineData;
    }

    public void setBusLineData(List<BusLineItem> data) {
        // The given list is kept, not copied, and taps change the current flag on its items.
        busLineData = data == null ? new ArrayList<>() : data;
        refresh();
    }

    public void setOnBusStationClickListener(OnBusStationClickListener listener) {
        this.listener = listener;
    }

    /** Measures and draws again after the data or the current station changed. */
    public void refresh() {
        // Layout is needed as well as a redraw, because the measured width depends on the station
        // count.
        requestLayout();
        invalidate();
    }

    /**
     * Same as refresh.
     */
    public void refreshView() {
        refresh();
    }

    /**
     * Space given to each station; at density 2 it is 96 px.
     */
    private float itemWidth() {
        return 48 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five stations at 96 px with 10 px padding on each side want 5 × 96 + 20 = 500 px.
        int want = (int) (busLineData.size() * itemWidth()) + getPaddingLeft() + getPaddingRight();
        int width = Math.max(want, getSuggestedMinimumWidth());
        // Fixed height of 160dp, enough for the dot row and an eight-character name below it.
        int height = (int) (160 * density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = busLineData.size();
        if (n == 0) {
            return;
        }
        float w = itemWidth();
        // The dot row sits 20dp below the top.
        float y = 20 * density;
        // The first dot is centred in its slot: with 10 px padding and 96 px slots it sits at 58
        // px, and station 2 at 250 px.
        float left = getPaddingLeft() + w / 2;
        // The line runs from the first dot to the last; with one station it has zero length.
        canvas.drawLine(left, y, left + (n - 1) * w, y, linePaint);
        for (int i = 0; i < n; i++) {
            BusLineItem item = busLineData.get(i);
            float x = left + i * w;
            // The same paint drew the line first; filling is set before the dots are drawn.
            linePaint.setStyle(Paint.Style.FILL);
            // The current station is orange and larger, the others blue.
            linePaint.setColor(item.isCurrentPosition() ? 0xFFFF6600 : 0xFF3A75F3);
            canvas.drawCircle(x, y, (item.isCurrentPosition() ? 7 : 5) * density, linePaint);
            // A null name draws nothing and does not throw.
            String name = item.getName() == null ? "" : item.getName();
            float ty = y + 24 * density;
            // Names are written vertically, one character per row, and at most 8 characters are
            // drawn.
            for (int c = 0; c < name.length() && c < 8; c++) {
                String ch = String.valueOf(name.charAt(c));
                // Each character is centred on the dot's x, with rows 1.1 text sizes apart: at
                // 12dp text and density 2 that is 26.4 px per row.
                canvas.drawText(ch, x - textPaint.measureText(ch) / 2, ty + c * textPaint.getTextSize() * 1.1f, textPaint);
            }
        }
        // Puts the paint back to blue, otherwise the next draw's line would take the last
        // station's color.
        linePaint.setColor(0xFF3A75F3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming the down event is what makes the view receive the up event of the same
        // gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && !busLineData.isEmpty()) {
            // The x offset over the slot width gives the slot: (250 − 10) / 96 = 2.5, truncated to
            // 2. A tap a little inside the left padding gives a small negative value that
            // truncates to 0.
            int index = (int) ((event.getX() - getPaddingLeft()) / itemWidth());
            if (index >= 0 && index < busLineData.size()) {
                // Clears every flag first, so only one station is current at a time.
                for (BusLineItem item : busLineData) {
                    item.setCurrentPosition(false);
                }
                BusLineItem item = busLineData.get(index);
                item.setCurrentPosition(true);
                refresh();
                if (listener != null) {
                    listener.onBusStationClick(this, item);
                }
                // Also runs any click listener set on the view.
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
