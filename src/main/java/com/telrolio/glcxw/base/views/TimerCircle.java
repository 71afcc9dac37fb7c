/*
 * Draws a countdown ring: a full background circle, an arc that grows clockwise from 12 o'clock as
 * progress runs from 0 to totalProgress, and the remaining time as mm:ss in the middle.
 * startCountDown drives progress through a linear ValueAnimator, whose updates store the value,
 * redraw, and call the listener when progress reaches totalProgress. The view measures itself
 * square, and onDraw uses half the width as both centre coordinates. Colours, widths and text size
 * come from styled attributes or from the setters.
 */
package com.telrolio.glcxw.base.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.telrolio.glcxw.base.R;

/**
 * 圆形进度
 */
public class TimerCircle extends View {

    /**
     * 画圆环的画笔
     */
    public Paint circlePaint;
    /**
     * 画字体的画笔
     */
    public Paint textPaint;

    /**
     * 圆环颜色
     */
    public  int firstColor = Color.LTGRAY;

    /**
     * 圆环进度颜色
     */
    public  int secondColor = Color.BLUE;

    /**
     * 圆环宽度
     */
    public int circleWidth = (int) (6 * Resources.getSystem().getDisplayMetrics().density + 0.5f);

    /**
     * 中间文字的字体大小
     */
    public  int centerTextSize = (int) (40 * Resources.getSystem().getDisplayMetrics().density + 0.5f);

    /**
     * 总进度
     */
    public int totalProgress = 200;

    /**
     * Arc angle in degrees from the latest draw, equal to progress / totalProgress * 360.
     */
    public float sweepAngle;

    // The source leaves the three gradient colours blank (parseColor("") throws): plain placeholders.
    public int[] gradientColors = {Color.GREEN, Color.CYAN,
            Color.BLUE};

    /**
     * Milliseconds used only for the remaining-time text; startCountDown sets it one second longer
     * than the animation.
     */
    public int duration;
    /**
     * 当前进度
     */
    public int progress;
    /**
     * Created on the first startCountDown and reused by later calls.
     */
    public ValueAnimator animator;
    public int centerTextColor = Color.BLUE;
    public boolean showGradient = false;
    /**
     * Read at every animation update, so a listener set later replaces the one passed to
     * startCountDown.
     */
    public OnFinishListener onFinishListener;

    public TimerCircle(Context context) {
        this(context,null);
    }

    public TimerCircle(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TimerCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 获取自定义的样式
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TimerCircle, defStyleAttr, 0);

        // Only attributes actually given in XML or a style are visited, so unset ones keep the
        // field defaults.
        for (int i = 0, n = typedArray.getIndexCount(); i < n; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.TimerCircle_countDown_firstColor) {
                firstColor = typedArray.getColor(attr, Color.LTGRAY);
            } else if (attr == R.styleable.TimerCircle_countDown_secondColor) {
                secondColor = typedArray.getColor(attr, Color.BLUE);
            } else if (attr == R.styleable.TimerCircle_countDown_centerTextSize) {
                centerTextSize = typedArray.getDimensionPixelSize(attr, (int) (40 * Resources.getSystem().getDisplayMetrics().density + 0.5f));
            } else if (attr == R.styleable.TimerCircle_countDown_circleWidth) {
                circleWidth = typedArray.getDimensionPixelSize(attr, (int) (6 * Resources.getSystem().getDisplayMetrics().density + 0.5f));
            } else if(attr == R.styleable.TimerCircle_countDown_centerTextColor) {
                centerTextColor = typedArray.getColor(attr,Color.BLUE);
            } else if(attr == R.styleable.TimerCircle_countDown_isShowGradient) {
                showGradient =  typedArray.getBoolean(attr,false);
            }
        }

        // 注意返还
        typedArray.recycle();

        //初始化画笔
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);               //抗锯齿
        circlePaint.setDither(true);           //防抖动
        // Stroke width is fixed here; a later width change reaches the paint only through
        // setCircleWidth.
        circlePaint.setStrokeWidth(circleWidth);


        //画字体的画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);               //抗锯齿
        textPaint.setDither(true);           //防抖动
    }


    public void startCountDown(int time,OnFinishListener onFinishListener) {
        this.onFinishListener =  onFinishListener;
        // With time 5000, duration is 6000. The text then shows 6 * (200 - progress) / 200 seconds
        // by integer division: 00:06 at progress 0, 00:03 at 100, and 00:00 from 167 on.
        duration = time + 1000;
        // A running animation is cancelled and restarted from 0 with the new duration, while the
        // update listener is attached only once.
        if (animator != null){
            animator.cancel();
        }else {
            animator = ValueAnimator.ofInt(0,totalProgress);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    progress = (int) valueAnimator.getAnimatedValue();
                    invalidate();

                    // Fires on the update whose value equals totalProgress, which is the
                    // animator's end value; a cancel before the end never reaches it.
                    if (totalProgress == progress && TimerCircle.this.onFinishListener != null) {
                       TimerCircle.this.onFinishListener.onFinish();
                    }
                }
            });
            animator.setInterpolator(new LinearInterpolator());
        }
        animator.setDuration(time);
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int centre = getWidth()/2; //获取圆心的x坐标
        // Subtracting half the stroke keeps the ring's outer edge inside the view.
        int radius = centre - circleWidth / 2;//半径

        //第一圈背景色
        circlePaint.setShader(null);
        // The shader is cleared just before this, so the background ring stays plain firstColor
        // even when the arc uses a gradient.
        circlePaint.setColor(firstColor);                //设置圆环的颜色
        circlePaint.setStyle(Paint.Style.STROKE);        //设置空心
        canvas.drawCircle(centre, centre, radius, circlePaint); //画出圆环

        //第二圈，跟随时间变化
        RectF oval = new RectF(centre - radius, centre - radius, centre+radius, centre+radius);  //用于定义的圆弧的形状和大小的界限
        if (showGradient) {
            // The gradient runs diagonally from top-left to bottom-right, inset by the stroke
            // width. While a shader is set, it supplies the arc's colour instead of secondColor.
            LinearGradient linearGradient = new LinearGradient(circleWidth, circleWidth, getMeasuredWidth() - circleWidth, getMeasuredHeight() - circleWidth
                    , gradientColors, null, Shader.TileMode.MIRROR);
            circlePaint.setShader(linearGradient);
        }
        circlePaint.setColor(secondColor);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        // For example, progress 50 of 200 gives 90 degrees, a quarter ring starting from -90 (the
        // top).
        sweepAngle = ((float)progress*360/totalProgress)*1.0f;
        canvas.drawArc(oval, -90, sweepAngle, false, circlePaint);  //根据进度画圆弧
        int secondsLeft = ((totalProgress - progress)*(duration/1000)/totalProgress);
        String textToDraw ;
        // At completion the centre text is blank.
        if (totalProgress == progress) {
            textPaint.setTextSize(centerTextSize);
            textToDraw = "";
        }else {
            StringBuilder sb = new StringBuilder();
            // For example, 75 seconds gives min 1 and sec 15, formatted as "01:15".
            int min = secondsLeft / 60;
            String sMin = min < 10 ? "0" + min : min+"";
            sb.append(sMin).append(":");
            int sec = secondsLeft % 60;
            String sSec = sec < 10 ? "0" + sec : sec+ "";
            sb.append(sSec);
            textToDraw = sb.toString();
            // While counting, the text is a third larger: size 40 becomes 40 + 13 = 53.
            textPaint.setTextSize(centerTextSize + centerTextSize/3);

        }

        textPaint.setTextAlign(Paint.Align.CENTER);               //设置字体水平居中
        textPaint.setColor(centerTextColor);
        textPaint.setStrokeWidth(0);
        Rect rect = new Rect();
        textPaint.getTextBounds(textToDraw, 0, textToDraw.length(), rect);
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Puts the baseline where the font's top-to-bottom box is vertically centred on centre.
        int baseline = centre + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
       // 画中间文字
        canvas.drawText(textToDraw, centre , baseline, textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The side is the smallest of spec width, spec height, screen width and screen height, and
        // the spec mode is ignored. For example, specs of 1080 by 600 on a 1080 by 2340 screen
        // give a 600 square.
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int heightPixels = getResources().getDisplayMetrics().heightPixels;

        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);

        int minWidth = Math.min(widthPixels, specWidth);
        int minHeight = Math.min(heightPixels, specHeight);
        setMeasuredDimension(Math.min(minWidth, minHeight), Math.min(minWidth, minHeight));

    }

    public void setCircleWidth(int circleWidth) {
        // The argument is taken in dp and converted to pixels for both the field and the stroke.
        this.circleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, circleWidth, getResources().getDisplayMetrics());
        circlePaint.setStrokeWidth(this.circleWidth);
        invalidate();
    }

    public void setColorArray(int[] colorArray) {
        // The array reference is stored as given and is used only when showGradient is true.
        this.gradientColors = colorArray;
        invalidate();
    }

    public void setFirstColor(int firstColor) {
        this.firstColor = firstColor;
        // onDraw sets the paint colour itself on each pass, so the field value is what shows.
        circlePaint.setColor(this.firstColor);
        invalidate();
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public void setSecondColor(int secondColor) {
        this.secondColor = secondColor;
        circlePaint.setColor(this.secondColor);
        invalidate();
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
