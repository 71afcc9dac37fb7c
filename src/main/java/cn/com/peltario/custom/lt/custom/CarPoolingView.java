/*
 * Draws a horizontal progress bar with three parts: a full-width background line, a foreground
 * line across the evolveNumber fraction of the width, and a dot at the target fraction. Each
 * setter stores its value, updates the matching Paint where there is one, and calls invalidate so
 * onDraw repaints. Fractions outside 0..1 are ignored. The height is 50 px unless the parent gives
 * an exact size.
 */
package cn.com.peltario.custom.lt.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CarPoolingView extends View{
    private int bgColor = Color.parseColor("#FFE0E0E0");
    private int evolveColor = Color.parseColor("#FFFE4A54");
    private static final int DEFAULTHEIGHT = 50;
    /**
     * Fraction of the width covered by the progress line; 0.5 on a 500 px view ends the line at
     * x=250.
     */
    private float evolveNumber = 0.5f;
    /**
     * Stroke width in px of both lines. The target dot's radius is 0.8 times this, so 10 gives an
     * 8 px radius.
     */
    private float thickness = 10;
    /**
     * Fraction of the width where the dot's centre sits; with width 500, 0.90 puts it at x=450.
     */
    private float target = 0.90f;

    private Paint bgPaint;
    private Paint evolvePaint;
    private Paint targetPaint;

    public CarPoolingView(Context context) {
        this(context , null);
    }

    public CarPoolingView(Context context, AttributeSet attrs) {
        this(context, attrs , 0);
    }

    /**
     * Every constructor ends here, so init runs and the paints exist before any setter uses them.
     */
    public CarPoolingView(Context context, AttributeSet attributeSet,  int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }



    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        bgPaint.setColor(bgColor);
        invalidate();
    }

    /**
     * One colour drives both the progress line and the target dot.
     */
    public void setEvolveColor(int evolveColor) {
        this.evolveColor = evolveColor;
        evolvePaint.setColor(evolveColor);
        targetPaint.setColor(evolveColor);
        invalidate();
    }

    /**
     * Values outside 0..1 are dropped without notice, so the dot's centre stays within the width.
     */
    public void setTarget(float target){
        if(target < 0 || target > 1){return; }
        this.target = target;
        invalidate();
    };

    /**
     * targetPaint's stroke width is left alone here; the dot still resizes, because onDraw derives
     * its radius from thickness.
     */
    public void setThickness(float thickness) {
        this.thickness = thickness;
        bgPaint.setStrokeWidth(thickness);
        evolvePaint.setStrokeWidth(thickness);
        invalidate();
    }

    public void setEvolveNumber(float evolveNumber) {
        if(evolveNumber < 0 || evolveNumber > 1){return; }
        this.evolveNumber = evolveNumber;
        invalidate();
    }

    private void init(){
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bgPaint.setStrokeWidth(thickness);
        bgPaint.setColor(bgColor);

        evolvePaint = new Paint();
        evolvePaint.setAntiAlias(true);
        evolvePaint.setColor(evolveColor);
        evolvePaint.setStrokeWidth(thickness);
        evolvePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // No stroke width is set, so the dot's size comes only from the radius passed to
        // drawCircle.
        targetPaint = new Paint();
        targetPaint.setAntiAlias(true);
        targetPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        targetPaint.setColor(evolveColor);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int measureHeight;
        // Only an EXACTLY spec is used. AT_MOST and UNSPECIFIED both get DEFAULTHEIGHT, even when
        // the parent offers less. Width takes the spec size whatever its mode.
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            measureHeight = heightSpecSize;
        } else {
            measureHeight = DEFAULTHEIGHT;
        }
        setMeasuredDimension(measureWidth, measureHeight);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int width = getWidth();
        // Both lines run along the vertical middle; with height 50 they sit at y=25 and the stroke
        // spreads half its width above and below.
        final int centerHeight = height / 2;
        canvas.drawLine(0, centerHeight, width, centerHeight, bgPaint);
        canvas.drawLine(0, centerHeight, width * evolveNumber, centerHeight, evolvePaint);
        canvas.drawCircle(width * target ,centerHeight , thickness * 0.8f, targetPaint);

    }

}
