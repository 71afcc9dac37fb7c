/*
 * Draws a scanning overlay on the camera preview from the framing rectangle supplied by the
 * CameraManager. onDraw needs both a camera manager and the paints that setZxingConfig creates.
 * Each draw paints four mask strips around the frame, an optional border, two bars per corner, and
 * then either the result bitmap or a laser line at laserY. laserY is animated by a ValueAnimator
 * created on the first full draw, and its ViewfinderAnimatorListener receives this view. Candidate
 * result points are kept in a list that addPossibleResultPoint trims.
 */
package com.telrolio.glcxw.utils.zxing.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.scan.camera.CameraManager;
import app.scan.config.ZxingConfig;
import app.scan.view.ViewfinderAnimatorListener;

import cn.com.peltario.R;

import com.google.zxing.ResultPoint;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the laser scanner animation.
 */
public final class ViewfinderView extends View {

    /**
     * 扫描线画笔
     */
    public Paint laserPaint;
    /**
     * 扫码配置
     */
    public ZxingConfig zxingConfig;
    /**
     * 扫描线的位置
     */
    public int laserY;
    /**
     * 扫码线颜色
     */
    public int laserColor;

    /**
     * 扫码框四角颜色
     */
    public int frameColor;

    /**
     * 扫码框四角画笔
     */
    public Paint framePaint;
    /**
     * 扫码框边框颜色，-1 表示不绘制边框
     */
    public int borderColor = -1;
    /**
     * 扫码框边框画笔
     */
    public Paint frameBorderPaint;
    /**
     * 扫描区域外的半透明颜色
     */
    public int maskColor;
    /**
     * 遮罩画笔
     */
    public Paint maskPaint;
    /**
     * 扫码框区域
     */
    public Rect framingRect;
    /**
     * 结果反馈的颜色
     */
    public int resultColor;
    /**
     * 结果反馈的图片
     */
    public Bitmap resultBitmap;
    /**
     * 可能的结果点
     */
    public List<ResultPoint> possibleResultPoints;
    /**
     * 扫描线动画
     */
    public ValueAnimator scanAnimator;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewfinderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        maskColor = ContextCompat.getColor(getContext(), R.color.viewfinder_mask);
        resultColor = ContextCompat.getColor(getContext(), R.color.result_view);
        int pointsColor = ContextCompat.getColor(getContext(), R.color.possible_result_points);
        // The list is the lock for addPossibleResultPoint, so its instance must not be replaced.
        possibleResultPoints = new ArrayList<>(10);
    }

    /**
     * 点的反馈
     */
    public void addPossibleResultPoint(ResultPoint point) {
        List<ResultPoint> points = possibleResultPoints;
        synchronized (points) {
            points.add(point);
            int size = points.size();
            // Trimming keeps the newest 10: at 21 entries, indices 0 to 10 are cleared and 10
            // remain.
            if (size > 20) {
                points.subList(0, size - 10).clear();
            }
        }
    }

    public void recycleResultBitmap() {
        Bitmap barcode = resultBitmap;
        // The field is cleared before recycling so that no later draw uses the recycled bitmap;
        // the redraw then shows the mask colour and laser line again.
        resultBitmap = null;
        if (barcode != null) {
            barcode.recycle();
        }
        invalidate();
    }

    public void stopScanAnimation() {
        if (scanAnimator != null) {
            // Nulling the animator lets the next onDraw build a new one that spans the current
            // frame.
            scanAnimator.end();
            scanAnimator.cancel();
            scanAnimator = null;
        }
    }


    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        // 如果摄像头未初始化，不进行绘制
        if (null == cameraManager) {
            return;
        }
        // The framing rectangle is fetched again on every draw, and the preview rectangle is only
        // checked for null.
        framingRect = cameraManager.getFramingRect();
        Rect previewFrame = cameraManager.getFramingRectInPreview();
        if (framingRect == null || previewFrame == null) {
            return;
        }
        // 在上线和下线之间绘制扫描线动画
        if (null == scanAnimator) {
            // The animation spans the frame's top to bottom as they were when it was created; a
            // later frame change keeps the old range until stopScanAnimation.
            scanAnimator = ValueAnimator.ofInt(framingRect.top, framingRect.bottom);
            scanAnimator.setDuration(3000);
            scanAnimator.setInterpolator(new DecelerateInterpolator());
            scanAnimator.setRepeatMode(ValueAnimator.RESTART);
            scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scanAnimator.addUpdateListener(new ViewfinderAnimatorListener(this));
            scanAnimator.start();
        }

        // 取屏幕显示范围宽度和高度
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        Rect frame = framingRect;

        // 在摄像头预览之上绘制一堆覆盖在预览上面的东西
        maskPaint.setColor(resultBitmap != null ? resultColor : maskColor);
        // 扫描区域分别分四个区域进行绘制
        // 目的就是为了让扫描区域能有一个明显的轮廓（扫描框加亮的效果）

        // 最上边
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        // 左侧
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, maskPaint);
        // 右侧
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, maskPaint);
        // 最下边
        canvas.drawRect(0, frame.bottom + 1, width, height, maskPaint);

        // 绘制扫描框
        Rect canvasFrame = frame;
        // -1 means no border was configured, and frameBorderPaint exists only in that other case.
        if (borderColor != -1) {
            canvas.drawRect(canvasFrame, frameBorderPaint);
        }

        //绘制扫描框四角
        int canvansFrameWH = canvasFrame.width();
        final double k1 = 0.07;
        final double k2 = 0.2;
        // A 600 px frame gives len 42 and stoke 8; a 1200 px frame gives len 84 and stoke 16,
        // which is capped to 15.
        int len = (int) (canvansFrameWH *k1);//角长度为边长的0.07
        int stoke = (int) (len * k2);//角宽度为角长度的0.2
        if(stoke > 15){
            stoke = 15 ;
        }
        //左上角
        canvas.drawRect(canvasFrame.left - stoke,
                canvasFrame.top,
                canvasFrame.left,
                canvasFrame.top + len,
                framePaint);
        // Each corner is two filled bars just outside the frame: a vertical one len long and a
        // horizontal one len + stoke long, sharing the stoke-sized outer square.
        canvas.drawRect(canvasFrame.left - stoke,
                canvasFrame.top - stoke,
                canvasFrame.left + len,
                canvasFrame.top,
                framePaint);
        //右上角
        canvas.drawRect(canvasFrame.right,
                canvasFrame.top,
                canvasFrame.right + stoke,
                canvasFrame.top + len,
                framePaint);
        canvas.drawRect(canvasFrame.right - len,
                canvasFrame.top - stoke,
                canvasFrame.right + stoke,
                canvasFrame.top,
                framePaint);
        //左下角
        canvas.drawRect(canvasFrame.left - stoke,
                canvasFrame.bottom - len,
                canvasFrame.left,
                canvasFrame.bottom,
                framePaint);
        canvas.drawRect(canvasFrame.left - stoke,
                canvasFrame.bottom,
                canvasFrame.left + len,
                canvasFrame.bottom + stoke,
                framePaint);

        //右下角
        canvas.drawRect(canvasFrame.right,
                canvasFrame.bottom - len,
                canvasFrame.right + stoke,
                canvasFrame.bottom,
                framePaint);
        canvas.drawRect(canvasFrame.right - len,
                canvasFrame.bottom,
                canvasFrame.right + stoke,
                canvasFrame.bottom + stoke,
                framePaint);
        if (resultBitmap != null) {
            // 在扫描区域绘制半透明的取景
            maskPaint.setAlpha(160);//0-255
            // A null source rectangle scales the whole bitmap into the framing rectangle.
            canvas.drawBitmap(resultBitmap, null, framingRect, maskPaint);
        } else {
            // 绘制移动的扫描线
            canvas.drawLine(frame.left, laserY, frame.right, laserY, laserPaint);
        }
    }

    public final int dpToPx(int dp) {
        // The result is truncated: 2 dp at density 1.5 gives 3 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Null until setCameraManager is called, and onDraw draws nothing while it is null.
     */
    public CameraManager cameraManager;

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void setZxingConfig(ZxingConfig zxingConfig) {
        this.zxingConfig = zxingConfig;
        this.frameColor = ContextCompat.getColor(getContext(), zxingConfig.frameColorRes);
        // A borderColorRes of -1 leaves borderColor at -1, so no border paint is made and no
        // border is drawn.
        if (zxingConfig.borderColorRes != -1) {
            borderColor = ContextCompat.getColor(getContext(), zxingConfig.borderColorRes);
        }
        this.laserColor = ContextCompat.getColor(getContext(), zxingConfig.laserColorRes);
        // maskPaint gets its colour on each onDraw rather than here.
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //必须将画笔设置成实心的
        framePaint.setColor(frameColor);
        framePaint.setStyle(Paint.Style.FILL);
        int m = dpToPx(1);
        framePaint.setStrokeWidth(m);

        if (borderColor != -1) {
            frameBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            frameBorderPaint.setColor(ContextCompat.getColor(getContext(), this.zxingConfig.borderColorRes));
            frameBorderPaint.setStrokeWidth(dpToPx(1));
            frameBorderPaint.setStyle(Paint.Style.STROKE);
        }

        laserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The laser line is drawn with a 2 dp stroke.
        laserPaint.setStrokeWidth(dpToPx(2));
        laserPaint.setStyle(Paint.Style.FILL);
        laserPaint.setDither(true);
        laserPaint.setColor(laserColor);
    }
}
