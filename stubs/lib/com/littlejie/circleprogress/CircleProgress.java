// Stand-in for CircleProgress (com.littlejie:circleprogress, not served): a view that draws a
// ring (the code only places it from a layout).
package com.littlejie.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8f);
        paint.setColor(Color.rgb(0x2b, 0x8c, 0xe8));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float pad = paint.getStrokeWidth();
        RectF r = new RectF(pad, pad, getWidth() - pad, getHeight() - pad);
        canvas.drawArc(r, -90f, 360f, false, paint);
    }
}
