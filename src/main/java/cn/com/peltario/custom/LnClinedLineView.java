/*
 * Draws one 2-pixel line from the top-right to the bottom-left corner of its measured area, in a
 * color read from resources; it has only the two-argument constructor that layout inflation uses.
 */
package cn.com.peltario.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.com.peltario.R;

public class LnClinedLineView extends View {
    Paint mPaint;

    public LnClinedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setColor(getResources().getColor(R.color.v4_text_color_black_26));
        mPaint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(getMeasuredWidth(), 0, 0, getMeasuredHeight(), mPaint);
    }

}
