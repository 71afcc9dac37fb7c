/*
 * Draws a dashed outline around a pill-shaped path, with an optional single line of text centered
 * inside. init reads the dash color, text, text color and text size from styled attributes by
 * index and prepares a stroke paint and a text paint. onMeasure chooses the size and builds the
 * path from it. onDraw strokes the path before drawing the text, and skips the text when it is
 * null or empty.
 */
package cn.com.peltario.custom.lt.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposePathEffect;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.com.peltario.R;

public class BtnView extends View {
    private Paint mPaint;

    private int dottedColor=Color.GREEN;
    private int  textColor=Color.WHITE;
    /**
     * Text size in pixels; attribute 3 replaces it when present.
     */
    private int  textSize=20;
    /**
     * Inset in pixels between the view's edge and the outline path.
     */
    private static final int DEFAULT_MARGIN = 20;
    private static final int DEFAULT_HEIGHT=50;
    private static final int DEFAULT_WIDHT=200;
    private String text;
    private Path path;
    private Paint mTextPaint;

    public BtnView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,attrs);
    }

    public BtnView(Context context) {
        this(context, null);
    }

    public BtnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void init(Context context, AttributeSet attrs) {
        //使用属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BtnView);
        dottedColor=typedArray.getColor(0,dottedColor);
        textColor=typedArray.getColor(2,textColor);
        textSize=typedArray.getDimensionPixelSize(3,textSize);
        // Null when attribute 1 is missing; onDraw checks for this before calling drawText.
        text=typedArray.getString(1);
        typedArray.recycle();
        //获得画笔对象
        mPaint = getPaint();
        mTextPaint=new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(textColor);

    }

    /**
     * Exact specs keep the parent's size, while wrap_content or unspecified fall back to 200 by
     * 50. The path is rebuilt from that same size on every measure, so it matches the dimension
     * that is reported.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int mHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int mWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int mHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        int mWidth = mWidthSize;
        int mHeight = mHeightSize;
        //当宽高设置为 wrap_content 时使用默认宽高
        if (mWidthMode == MeasureSpec.AT_MOST || mWidthMode == MeasureSpec.UNSPECIFIED) {
            mWidth = DEFAULT_WIDHT;
        }

        if (mHeightMode == MeasureSpec.AT_MOST || mHeightMode == MeasureSpec.UNSPECIFIED) {
            mHeight = DEFAULT_HEIGHT;
        }
        path=getPath(mWidth,mHeight);
        setMeasuredDimension(mWidth,mHeight);
    }

    /**
     * A 2-pixel, anti-aliased, stroke-only paint, so the path is outlined rather than filled.
     */
    private Paint getPaint() {
        Paint mPaint = new Paint();
        mPaint.setStrokeWidth(2);                               //画笔宽度
        mPaint.setColor(dottedColor);                       //画笔颜色
        mPaint.setStyle(Paint.Style.STROKE);//空心
        mPaint.setAntiAlias(true);//画笔抗锯齿
        return mPaint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBorder(canvas);
        if (!TextUtils.isEmpty(text)) {
            drawText(canvas);
        }

    }


    /**
     * Integer centering on the text bounds. For a 200 by 50 view and text 40 wide by 14 high,
     * baseX = (200 - 40) / 2 = 80 and baseY = (50 + 14) / 2 = 32.
     */
    private void drawText(Canvas canvas) {
        Rect bounds = new Rect();
        mTextPaint.getTextBounds(text, 0, text.length(), bounds);
        int baseX = (getWidth() - bounds.width()) / 2;
        int baseY = (getHeight() + bounds.height()) / 2;
        canvas.drawText(this.text, baseX, baseY, mTextPaint);
    }


    /**
     * ComposePathEffect applies its inner effect first, so the path's corners are rounded with a
     * 100-pixel radius and the result is then cut into 10-pixel dashes with 10-pixel gaps. Both
     * effects are recreated on every draw.
     */
    private void drawBorder(Canvas canvas) {
        //设置拐角角度
        CornerPathEffect cornerPathEffect = new CornerPathEffect(100);

        //设置虚线样式
        DashPathEffect dashPath = new DashPathEffect(new float[]{10,10}, 0);

        //组合两种样式
        ComposePathEffect pathEffect = new ComposePathEffect(dashPath, cornerPathEffect);

        //画笔设置边框样式
        mPaint.setPathEffect(pathEffect);

        canvas.drawPath(path, mPaint);
    }




    /**
     * The end arcs sit in squares inset by the margin on both sides, so their diameter is min(w,
     * h) - 40. For 200 by 50: r = 50, left arc in (20,20,30,30), top line to (175,20), right arc
     * in (170,20,180,30), and bottom line back to (25,30).
     */
    private Path getPath(int mWidth, int mHeight){
        Path path=new Path();
        int radius = Math.min(mWidth, mHeight);     // 获取宽高最小值
        // 添加 path 的弧形, 左半边的半圆 (RectF 圆半径的圆的外切于举行, float 左上角相对于左边的偏移量, 右下角相对偏移量, float 起始角度, float 总弧度)
        path.addArc(new RectF(DEFAULT_MARGIN, DEFAULT_MARGIN, radius- DEFAULT_MARGIN, radius - DEFAULT_MARGIN), 90, 180);

        // 上边的直线
        path.lineTo(mWidth - radius/2, DEFAULT_MARGIN);

        // 添加 path 的弧形, 右半边的半圆 (RectF 圆半径的圆的外切于举行, float 左上角相对于左边的偏移量, 右下角相对偏移量, float 起始角度, float 总弧度)
        path.addArc(new RectF(mWidth - radius + DEFAULT_MARGIN, DEFAULT_MARGIN, mWidth - DEFAULT_MARGIN, radius - DEFAULT_MARGIN), -90, 180);

        // 下边的直线
        path.lineTo(radius/2, radius - DEFAULT_MARGIN);
        return path;
    }
}
