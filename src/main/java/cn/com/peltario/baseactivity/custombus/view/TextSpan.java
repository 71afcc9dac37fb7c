/*
 * Draws a small text label below the day number of a calendar cell. As a line-background span, it
 * has drawBackground called with the cell's line bounds and baseline. It briefly switches the
 * shared Paint to the label size and the optional color, draws the label, then restores the
 * Paint's color and size and the canvas state. All pixel sizes are computed once in the
 * constructor from dp and sp values using the display metrics, so they follow screen density and
 * font scale.
 */
package cn.com.peltario.baseactivity.custombus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.style.LineBackgroundSpan;
import android.util.TypedValue;

public class  TextSpan implements LineBackgroundSpan {
    private int marginTwo;
    private int marginOne;
    private int height;
    private String format = "%s-%s-%s";
    private String priceFormat = "%s";
    private String singleDayFormat = "0%s";
    private int width;
    private int priceTextSize;
    private int dayTextSize;
    private  String numTicket;
    /**
     * Boxed so that null can mean keep the Paint's current color; the two-argument constructor
     * leaves it null.
     */
    private Integer textColor;

    public TextSpan(Context context, String numTicket){
        // Example at density 2.0: height 54dp becomes 108px and width 40dp becomes 80px; the int
        // cast truncates any fraction.
        height = dip2px(context, 54);
        width = dip2px(context, 40);
        // Sizes given in sp also scale with the user's font size setting, unlike the dp margins
        // and box sizes.
        dayTextSize = sp2px(context, 17);
        priceTextSize = sp2px(context, 11);
        marginOne = dip2px(context, 6);
        marginTwo = dip2px(context, 10);
        this.numTicket=numTicket;
    }

    public TextSpan(Context context, String numTicket, int textColor){
        this(context, numTicket);
        this.textColor=textColor;
    }
//根据不同的分辨率来适配大小
    public int dip2px(Context context, int dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    public int sp2px(Context context, int spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }

    private boolean keepWhite;

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, CharSequence charSequence, int start, int end, int lineNum) {
        canvas.save();
        // The Paint is shared with the calendar's own text drawing, so its color and size are
        // saved here and put back at the end.
        int oldColor = paint.getColor();
        float oldSize = paint.getTextSize();
        //计算日期文字偏移，用以居中文字
        int top2 = height - bottom;
        keepWhite = false;
        canvas.translate(0, -(top2 / 2));//向上偏移
        String day = charSequence.toString();
        canvas.translate(0, top2 / 2);//恢复偏移
        // The day number is measured at the day text size before the Paint switches to the smaller
        // label size.
        paint.setTextSize(dayTextSize);
        Rect rect = new Rect();
        paint.getTextBounds(day, 0, charSequence.length(), rect);
        if (day.length() == 1) {
            String.format(singleDayFormat, day);
        }
        // With no label text the method draws nothing and only restores the Paint and canvas.
        if (numTicket!=null){
            String price = String.format(priceFormat, numTicket);//这里显示的是价格
            paint.setTextSize(priceTextSize);
            if (textColor!=null){
                paint.setColor(textColor);
            }
            Rect rect2 = new Rect();
            paint.getTextBounds(price, 0, price.length(), rect2);
            // x centres the text in the 40dp width and then moves it 5px right. The label's top lies
            // just below the day number's baseline, so it sits under the number at any density.
            canvas.drawText(price, (width - rect2.width()) / 2+5, baseline - rect2.top + 1, paint);
        }

        // Restoring color and size keeps the label settings from leaking into the day number or
        // into later cells.
        paint.setColor(oldColor);
        paint.setTextSize(oldSize);
        canvas.restore();
    }
}
