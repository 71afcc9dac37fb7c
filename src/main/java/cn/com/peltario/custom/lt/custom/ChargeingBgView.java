/*
 * Paints an animated background in this order on each frame: a vertical gradient, rising
 * translucent bubbles, then two wave bands along the bottom. start() launches two endlessly
 * repeating ValueAnimators that shift the wave offsets dx and dx2. It also starts a worker thread
 * that adds a bubble every tenth 50 ms tick and requests a redraw on each tick. Bubbles move
 * inside drawBubble, so every onDraw advances them, including frames triggered by the wave
 * animators. Detaching cancels the animators and releases the thread; reattaching restarts them if
 * start() had run.
 */
package cn.com.peltario.custom.lt.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ChargeingBgView extends View {

    private Paint bgPaint;
    private Paint wateWavePaint;
    private Paint wateWavePaint2;
    private Path mWaterPath;
    private Path mWaterPath2;
    /**
     * Period in px of the first wave. dx runs from 0 to this value, shifting the wave by exactly
     * one period, so each repeat joins the last without a jump.
     */
    private int mItemWaveLength = 800;
    private int mItemWaveLength2 = 600;
    private int dx;
    private int dx2;
    /**
     * Both waves take this long to shift one period, so the 800 px wave moves faster in px/s than
     * the 600 px one.
     */
    private int mDuration = 3000;
    private ValueAnimator mAnimator;
    private ValueAnimator mAnimator2;

    public ChargeingBgView(Context context) {
        this(context , null);
    }

    public ChargeingBgView(Context context, AttributeSet attrs) {
        this(context, attrs , 0);
    }

    public ChargeingBgView(Context context, AttributeSet attributeSet,  int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    private void init() {
        setLayerType(LAYER_TYPE_SOFTWARE , null);
        bgPaint = new Paint();
        mWaterPath = new Path();
        wateWavePaint = new Paint();
        wateWavePaint.setColor(Color.parseColor("#f09a81"));
        wateWavePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mWaterPath2 = new Path();
        wateWavePaint2 = new Paint();
        wateWavePaint2.setColor(Color.parseColor("#ed8163"));
        wateWavePaint2.setStyle(Paint.Style.FILL_AND_STROKE);
        // Bubbles are added on the worker thread and read and removed on the UI thread, so the
        // list is wrapped as synchronized.
        bubbles = Collections.synchronizedList(new ArrayList<Bubble>());
        mCirclePaint = new Paint();
        mCirclePaint.setColor(Color.parseColor("#ffffff"));
        // An alpha of 50 out of 255 makes the white bubbles mostly see-through.
        mCirclePaint.setAlpha(50);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Later draws cover earlier ones: gradient first, bubbles over it, then the two waves,
        // with the second wave on top.
        drawbg(canvas);
        drawBubble(canvas);
        drawWaterWave(canvas);
        drawWaterWave2(canvas);
    }

    private void drawWaterWave2(Canvas canvas) {
        mWaterPath2.reset();
        // The wave's rest line sits 50 px above the bottom edge.
        int height = getHeight() - 50;
        int halfWaveLen = mItemWaveLength2 / 2;

        // Starting one period left of 0, minus dx2, keeps the left edge covered at any shift; the
        // loop also runs past width plus one period so the right edge stays covered.
        mWaterPath2.moveTo(-mItemWaveLength2 - dx2, height);
        for (int i = -mItemWaveLength2; i <= getWidth() + mItemWaveLength2; i += mItemWaveLength2) {
            // Each rQuadTo pair draws one crest and one trough, each half a period wide. A control
            // offset of ±60 gives a ±30 px bulge at the midpoint of each curve.
            mWaterPath2.rQuadTo(halfWaveLen / 2, -60, halfWaveLen, 0);
            mWaterPath2.rQuadTo(halfWaveLen / 2, 60, halfWaveLen, 0);
        }

        // After the last hump the path drops to the bottom-right, then to the bottom-left, and
        // closes into a filled band beneath the wave.
        mWaterPath2.lineTo(getWidth(), getHeight());
        mWaterPath2.lineTo(0, getHeight());
        mWaterPath2.close();

        canvas.drawPath(mWaterPath2, wateWavePaint2);
    }

    private void drawWaterWave(Canvas canvas) {
        mWaterPath.reset();
        int height = getHeight() - 50;
        int halfWaveLen = mItemWaveLength / 2;

        mWaterPath.moveTo(-mItemWaveLength - dx, height);
        // Width 1080 with period 800 runs for i = -800, 0, 800 and 1600, giving 4 periods. The
        // path then spans from -800-dx to 2400-dx, which is past 1080 for any dx up to 800.
        for (int i = -mItemWaveLength; i <= getWidth() + mItemWaveLength; i += mItemWaveLength) {
            mWaterPath.rQuadTo(halfWaveLen / 2, -60, halfWaveLen, 0);
            mWaterPath.rQuadTo(halfWaveLen / 2, 60, halfWaveLen, 0);
        }

        mWaterPath.lineTo(getWidth(), getHeight());
        mWaterPath.lineTo(0, getHeight());
        mWaterPath.close();

        canvas.drawPath(mWaterPath, wateWavePaint);
    }



    private void drawbg(Canvas canvas) {
        // The gradient is rebuilt each frame from the current size and runs top to bottom at
        // mid-width.
        LinearGradient shader = new LinearGradient(getWidth() / 2, 0, getWidth() / 2, getHeight(), 0xffeb5a5a, 0xffed8d6c, Shader.TileMode.CLAMP);
        bgPaint.setShader(shader);
        canvas.drawRect(0, 0, getWidth(), getHeight(), bgPaint);
    }

    public void start(){
        // Calling start again restarts the wave animators from 0, but the starting flag means the
        // bubble thread is started only once.
        startBubble();
        startWaterAnim();
    }

    private void startWaterAnim(){
        // Cancelling earlier animators stops repeated start() calls from leaving several animators
        // driving dx and dx2.
        if (mAnimator != null) mAnimator.cancel();
        if (mAnimator2 != null) mAnimator2.cancel();
        ValueAnimator animator = ValueAnimator.ofInt(0, mItemWaveLength);
        animator.setDuration(mDuration);
        // -1 is ValueAnimator.INFINITE, so the animation loops until it is cancelled.
        animator.setRepeatCount(-1);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                dx = (int) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        animator.start();
        mAnimator = animator;

        ValueAnimator animator2 = ValueAnimator.ofInt(0, mItemWaveLength2);
        animator2.setDuration(mDuration);
        animator2.setRepeatCount(-1);
        animator2.setInterpolator(new LinearInterpolator());
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                dx2 = (int) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        animator2.start();
        mAnimator2 = animator2;
    }




    //========================================================================冒泡=============================================================================

    public static final String TAG = "ContentValues";
    private List<Bubble> bubbles;
    /**
     * Setting this to true ends the worker loop; it is volatile so the worker sees a write made on
     * the UI thread.
     */
    private volatile boolean stopBubble = false;
    /**
     * The worker keeps looping only while this field still points at it, so nulling or replacing
     * it makes the old thread exit after its current tick.
     */
    private volatile Thread bubbleThread;
    /**
     * Set once startBubble has run. When this is true and bubbleThread is null, onAttachedToWindow
     * starts a new worker.
     */
    private boolean starting = false;
    private Paint mCirclePaint;
    private int count = 0;
    /**
     * While true, the worker loop skips its sleep, bubble creation and redraw requests.
     */
    private boolean isPause = false;
    private Random random = new Random();
    private int mWidth;
    private int mHeight;

    public void setStopBubble(boolean stopBubble) {
        this.stopBubble = stopBubble;
    }

    public void setPause(boolean isPause) {
        this.isPause = isPause;
    }

    private void startBubble() {
        if (starting)return;
        starting = true;
        bubbleThread = new Thread(){
            @Override
            public void run() {
                while (!stopBubble && bubbleThread == this) {
                    if (isPause)continue;
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // With 50 ms sleeps this adds a bubble about every 500 ms, beginning on the
                    // first tick.
                    if (count == 0 || count % 10 == 0){
                        addBubble();
                    }
                    count ++;
                    postInvalidate();
                }
            }
        };
        bubbleThread.start();

    }



    private void addBubble() {
        Bubble bubble = new Bubble();

        // The loop rejects 0, so the radius falls in 1..29.
        int radius = 0;
        while (radius == 0){
            radius = random.nextInt(30);
        }
        float speedY = 0;
        // Draws are retried until speedY is at least 1, giving an upward speed of 1 to 5 px per
        // frame.
        while (speedY < 1){
            speedY = random.nextFloat() * 5;
        }

        bubble.setRadius(radius);
        bubble.setSpeedY(speedY);
        // Before the first size is known, no bubble is added and the one built above is discarded.
        if (mWidth <= 0){ return;}
        // X is one of width/4, width/2 or 3*width/4; with width 1080 that is 270, 540 or 810.
        bubble.setX((mWidth / 4)*(random.nextInt(3) + 1));

        bubble.setY(mHeight);
        float speedX = 0;
        // speedX falls in -0.5..0.5 excluding 0, and is then doubled to a drift of -1..1 px per
        // frame.
        while (speedX == 0){
            speedX = random.nextFloat() - 0.5f;
        }
        bubble.setSpeedX(speedX * 2);
        bubbles.add(bubble);
    }

    private void drawBubble(Canvas canvas) {

        // Looping over a copy lets this method remove items from bubbles while the worker thread
        // keeps adding new ones.
        List<Bubble> temPlist = new ArrayList<>(bubbles);
        for (Bubble bubble : temPlist) {
            // A bubble whose next step would reach y ≤ 0 is dropped instead of being drawn.
            if (bubble.getY() - bubble.getSpeedY() <= 0){
                bubbles.remove(bubble);
                continue;
            }
            int index = bubbles.indexOf(bubble);
            // Clamps the horizontal step so the circle stays within [radius, mWidth - radius]. For
            // example, radius 10, width 1080, x 1075 and speedX 0.5 sets x to 1070.
            if (bubble.getX() + bubble.getSpeedX() <= bubble.getRadius()){
                bubble.setX(bubble.getRadius());
            }else if (bubble.getX() + bubble.getSpeedX() >=(mWidth - bubble.getRadius())){
                bubble.setX(mWidth - bubble.getRadius());
            }else{
                bubble.setX(bubble.getX() + bubble.getSpeedX());
            }
            bubble.setY(bubble.getY() - bubble.getSpeedY());
            bubbles.set(index , bubble);
            canvas.drawCircle(bubble.getX(), bubble.getY(), bubble.getRadius(), mCirclePaint);

        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cached so that addBubble, running on the worker thread, reads fixed values instead of
        // querying the view.
        mWidth = getWidth();
        mHeight = getHeight();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) mAnimator.cancel();
        if (mAnimator2 != null) mAnimator2.cancel();
        // Nulling makes the worker's loop condition fail, so the thread ends. starting stays true,
        // which lets onAttachedToWindow tell that it must restart bubbles.
        bubbleThread = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Animators cancelled on detach start again from 0 on reattach.
        if (mAnimator != null && !mAnimator.isStarted()) mAnimator.start();
        if (mAnimator2 != null && !mAnimator2.isStarted()) mAnimator2.start();
        if (starting && bubbleThread == null) {
            starting = false;
            startBubble();
        }
    }
}
