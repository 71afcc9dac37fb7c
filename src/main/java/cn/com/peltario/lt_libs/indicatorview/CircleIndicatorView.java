/*
 * Draws count filled circles, evenly spaced and centred horizontally; each setter stores its value
 * and calls invalidate so that onDraw repaints with it.
 */
package cn.com.peltario.lt_libs.indicatorview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of page dots; the selected page's dot in the select colour. */
public class CircleIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    /**
     * A position outside 0..count-1 leaves every dot in the normal colour.
     */
    private int selected;
    private int selectColor = Color.WHITE;
    private int normalColor = 0x88FFFFFF;

    public CircleIndicatorView(Context context) {
        this(context, null);
    }

    public CircleIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setSelected(int position) {
        this.selected = position;
        invalidate();
    }

    public void setSelectColor(int color) {
        this.selectColor = color;
        invalidate();
    }

    public void setNormalColor(int color) {
        this.normalColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = DisplayUtils.dpToPx(3), gap = DisplayUtils.dpToPx(8);
        // At density 2, r is 6 and gap is 16, so the dots are 28 px apart; with count 3 and width
        // 200, start is (200 - 56) / 2 = 72, giving centres at 72, 100 and 128 around the middle.
        float start = (getWidth() - (count - 1) * (2 * r + gap)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? selectColor : normalColor);
            canvas.drawCircle(start + i * (2 * r + gap), getHeight() / 2f, r, paint);
        }
    }
}
