/*
 * Draws a button-like view: a filled background shape with an optional two-color linear gradient,
 * plus one line of text centered on top. init reads colors, text, size, corner radius, gradient
 * flag, shape and gradient direction from styled attributes by index and builds the text and
 * background paints. onMeasure picks the size and builds the outline path for the pill and
 * curved-corner shapes. onSizeChanged rebuilds the curved-corner path once the real size is known.
 * onDraw always paints the background before the text, so the text stays visible above the fill.
 */
package cn.com.peltario.custom.lt.custom;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.com.peltario.R;

public class AllPowerfulButton extends View {

    public static final String TAG = "AllPowerfulButton";

    private int textColor;
    private int startColor;
    private int endColor;
    private int backgroundColor;
    private Paint textPaint;

    /**
     * Empty by default, but init overwrites it from attribute 8, which can leave it null when the
     * attribute is absent; drawText returns early on null or empty text.
     */
    private String text="";

    private Paint bgPaint;
    /**
     * Text size in pixels; init replaces it with attribute 7, or 30 pixels when that attribute is
     * absent.
     */
    private float testSize=30;

    private static final int  DEFAULTWIDHT=200;
    private static final int DEFAULTHEIGHT=64;
    private static final float DEFAULT_RADIUS_BG=20;
    private static final int DEFAULT_MARGIN=0;

    private RadialGradient mRadialGradient;
    private int DEFAULT_RADIUS=50;
    private Paint mWaterPaint;
    private int mX;
    private int mY;

    private int  mCurRadius=0;
    private final static int CIRCLE=0;
    private final static int ROUNDRECT=1;
    private final static int RECTCIRCLE=2;

    /**
     * 0 fills the pill path, 1 fills the whole rectangle, 2 fills the rectangle with curved
     * corners, and any other value also fills the whole rectangle.
     */
    private int shape;
    /**
     * Corner size in pixels for shape 2; onMeasure keeps it at 20 or more and at most half of the
     * shorter side.
     */
    private float radius;
    /**
     * Gradient direction: 1 runs top to bottom, and any other value, including the default 2, runs
     * left to right.
     */
    private int orientation= 2;
    private boolean isOpenGradual=false;
    private Path path;
    private int pressDownColor;
    private ObjectAnimator mAnimator;

    public void setText(String text){
        this.text=text;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
        invalidate();
    }

    public void setTestSize(float testSize) {
     this.testSize=testSize;
        textPaint.setTextSize(testSize);
        invalidate();
    }

    public void setOpenGradual(boolean openGradual) {
        isOpenGradual = openGradual;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public AllPowerfulButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public AllPowerfulButton(Context context) {
        this(context, null);
    }

    public AllPowerfulButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so textPaint and bgPaint exist before setTextColor or
     * setTestSize can use them; each attribute falls back to the default given next to it.
     */
    private void init(Context context, AttributeSet attrs) {
        //使用属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AllPowerfulButton);
        // Attribute 8 may be a string resource reference or a literal string: a nonzero id is
        // resolved through the resources, otherwise the literal is read, which is null when the
        // attribute is missing.
        int resourceId = typedArray.getResourceId(8, 0);
        if (resourceId==0) {
            text=typedArray.getString(8);
        }else {
            text=context.getResources().getString(resourceId);
        }
        textColor=typedArray.getColor(9,
                Color.parseColor("#ff333333"));
        startColor=typedArray.getColor(6,
                Color.WHITE);
        endColor=typedArray.getColor(1,
                Color.BLACK);
        backgroundColor=typedArray.getColor(0,
                Color.parseColor("#ffd2d0d0"));

        testSize=typedArray.getDimensionPixelSize(7,
                30);
        // The default is 0 pixels; for shape 2, onMeasure later raises this to 20.
        radius=typedArray.getDimensionPixelSize(4,
                DEFAULT_MARGIN);
        isOpenGradual=typedArray.getBoolean(2,false);
        shape = typedArray.getInt(5, ROUNDRECT);
        orientation=typedArray.getInt(3,RECTCIRCLE);
        typedArray.recycle();
        Log.d(TAG, "init: "+text);
        Log.d(TAG, "init: "+textColor);
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(testSize);

        mWaterPaint=new Paint();

        bgPaint=new Paint();
        bgPaint.setColor(backgroundColor);
        bgPaint.setAntiAlias(true);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
    /**
     * Exact specs keep the parent's size, while wrap_content or unspecified fall back to 200 by
     * 64; the path is built from the chosen size before it is reported.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int mWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int mHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int mHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        int mWidth = mWidthSize;
        int mHeight = mHeightSize;
        //当宽高设置为 wrap_content 时使用默认宽高
        if (mWidthMode == MeasureSpec.AT_MOST || mWidthMode == MeasureSpec.UNSPECIFIED) {
            mWidth = DEFAULTWIDHT;
        }

        if (mHeightMode == MeasureSpec.AT_MOST || mHeightMode == MeasureSpec.UNSPECIFIED) {
            mHeight = DEFAULTHEIGHT;
        }
        if (shape == CIRCLE) {
            path=getPath(mWidth,mHeight);
        }else if (shape==RECTCIRCLE){
            // The clamp runs in two steps. For a 200 by 64 view, the half-side is 64/2 = 32, so an
            // attribute radius of 0 becomes 20 and one of 50 becomes 32. The local radius below
            // shadows the field and uses integer division.
            if (radius <= DEFAULT_RADIUS_BG) {
                radius = DEFAULT_RADIUS_BG;
            }
            int radius = Math.min(mWidth, mHeight);
            if (this.radius>=radius/2) {
                this.radius=radius/2;
            }
            // getRactCircle reads getWidth and getHeight, which still hold the previous layout
            // size during measure (zero on the first pass), so onSizeChanged rebuilds the path
            // once the new size is in place.
            path=getRactCircle();

        }
        setMeasuredDimension(mWidth,mHeight);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (shape==RECTCIRCLE) {
            path=getRactCircle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawViewBg(canvas);
        drawText(canvas);
    }

    /**
     * With the gradient on, a new LinearGradient across the full width or height is set as the
     * paint's shader on every draw, and it replaces the solid background color. Only shapes 0 and
     * 2 use the prebuilt path.
     */
    private void drawViewBg(Canvas canvas) {
        if (isOpenGradual) {
            if (orientation==ROUNDRECT) {//纵向
                bgPaint.setShader(new LinearGradient(getWidth() / 2, 0,
                        getWidth() / 2,getHeight(),
                        startColor, endColor, Shader.TileMode.CLAMP));
            }else {
                bgPaint.setShader(new LinearGradient(0, getHeight() / 2,
                        getWidth() , getHeight() / 2,
                        startColor, endColor,
                        Shader.TileMode.CLAMP));
            }
        }
        if (shape==CIRCLE){
            canvas.drawPath(path,bgPaint);
        }else if (shape==ROUNDRECT) {
            canvas.drawRect(0, 0,
                    getWidth(), getHeight(), bgPaint);//底层
        }else if (shape==RECTCIRCLE) {
            canvas.drawPath(path,bgPaint);
        } else {
            canvas.drawRect(0, 0,
                    getWidth(), getHeight(), bgPaint);//底层
        }
    }
    private void drawText(Canvas canvas) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        float textWidth = bounds.width();
        float textHeight = bounds.height();
        //文字居中显示
        float tX = getWidth() / 2 - textWidth / 2;
        float tY = getHeight() / 2 + textHeight / 2;
        canvas.drawText(text, 0, text.length(), tX, tY, textPaint);
    }

    public void setRadius(int mCurRadius) {
        this.mCurRadius = mCurRadius;
        mWaterPaint.setColor(Color.RED);
    }

    /**
     * Builds a pill whose height and end-circle diameter are min(w, h). The left half circle runs
     * from 90 to 270 degrees, a line goes along the top, the right half circle runs from -90 to 90
     * degrees, and a line returns along the bottom. For 200 by 64: left arc in (0,0,64,64), top
     * line to x 168, right arc in (136,0,200,64), bottom line back to x 32.
     */
    private Path getPath(int mWidth, int mHeight){
        Path path=new Path();

        int radius = Math.min(mWidth, mHeight);     // 获取宽高最小值
        // 添加 path 的弧形, 左半边的半圆 (RectF 圆半径的圆的外切于举行, float 左上角相对于左边的位移量, 右下角相对位移量, float 起始角度, float 总弧度)
        path.addArc(new RectF(DEFAULT_MARGIN, DEFAULT_MARGIN, radius + DEFAULT_MARGIN, radius + DEFAULT_MARGIN), 90, 180);

        // 上边的直线
        path.lineTo(mWidth - radius / 2, DEFAULT_MARGIN);

        // 添加 path 的弧形, 右半边的半圆 (RectF 圆半径的圆的外切于举行, float 左上角相对于左边的偏移量, 右下角相对位移量, float 起始角度, float 总弧度)
        path.addArc(new RectF(mWidth - radius + DEFAULT_MARGIN, DEFAULT_MARGIN, mWidth - DEFAULT_MARGIN, radius + DEFAULT_MARGIN), -90, 180);

        // 下边的直线
        path.lineTo(radius / 2, radius + DEFAULT_MARGIN);

        return path;
    }


    /**
     * Each corner is a quadratic curve whose control point is the view's corner, going from radius
     * along one edge to radius along the next. Width and height are read at call time, so the
     * result depends on when it is called.
     */
    private Path getRactCircle() {
        Path path = new Path();     //圆角矩形
        path.moveTo(DEFAULT_MARGIN, radius);

        path.quadTo(DEFAULT_MARGIN,DEFAULT_MARGIN,radius,DEFAULT_MARGIN);
        path.lineTo(getWidth()-radius,DEFAULT_MARGIN);

        path.quadTo(getWidth(),DEFAULT_MARGIN,getWidth(),radius);
        path.lineTo(getWidth(),getHeight()-radius);

        path.quadTo(getWidth(),getHeight(),getWidth()-radius,getHeight());
        path.lineTo(radius,getHeight());

        path.quadTo(DEFAULT_MARGIN,getHeight(),DEFAULT_MARGIN,getHeight()-radius);
        path.lineTo(DEFAULT_MARGIN,radius);

        path.close();
        return path;
    }
}
