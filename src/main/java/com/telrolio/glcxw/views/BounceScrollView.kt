/*
 * A ScrollView that, once a drag turns vertical, shifts its first child by half the finger
 * movement while the scroll position is at the top or bottom edge, then moves it back on release.
 * dispatchTouchEvent records each touch point, sets the vertical-drag flag and passes events to
 * handleTouch, while every event still reaches normal ScrollView handling. originalRect holds the
 * child's resting bounds and is empty unless the child has been shifted, which isContentMoved
 * tests and animateBack clears.
 */
package com.telrolio.glcxw.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.ScrollView
import kotlin.math.abs

class BounceScrollView : ScrollView {
    /**
     * 当前触摸点的坐标及上次的坐标，用于计算移动距离
     */
    private var touchX = 0f
    private var touchY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var deltaX = 0f
    private var deltaY = 0f
    private var isVerticalDrag = false

    /**
     * ScrollView的子View
     */
    private var contentView: View? = null
    /**
     * 用于记录正常的布局位置
     */
    private val originalRect = Rect()

    /**
     * 上次移动的最后一个Y值
     */
    private var lastMoveY = 0f

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}


    override fun onFinishInflate() {
        super.onFinishInflate()
        if (childCount > 0) {
            // Only the first child is shifted; with no children contentView stays null and
            // dispatchTouchEvent never calls handleTouch.
            contentView = getChildAt(0)
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * 处理触摸事件
     */
    private fun handleTouch(ev: MotionEvent) {
        when (ev.action) {
            MotionEvent.ACTION_MOVE -> {
                // Positive when the finger moves up: lastMoveY 300 and ev.y 280 give 20, so the
                // child moves up by 10 px.
                var moveY = (lastMoveY - ev.y).toInt()
                // The first move of a gesture uses zero, because lastMoveY still holds the
                // previous gesture's last Y.
                if (!hasMoved) {
                    moveY = 0
                }
                lastMoveY = ev.y

                //是否滑动到头
                if (isAtScrollEdge()) {
                    // Recorded only once per displacement, so later moves keep the true resting
                    // bounds.
                    if (originalRect.isEmpty) {
                        originalRect[contentView!!.left, contentView!!.top, contentView!!.right] = contentView!!.bottom
                    }
                    contentView!!.layout(contentView!!.left, (contentView!!.top - moveY / 2),
                            contentView!!.right,(contentView!!.bottom - moveY / 2))
                }
                hasMoved = true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isContentMoved()) {
                    //回到原位
                    animateBack()
                }
                hasMoved = false

                // Clearing isVerticalDrag makes the next gesture pass the drag test again before
                // handleTouch runs.
                lastY = 0f
                lastX = lastY
                deltaX = 0f
                deltaY = 0f
                isVerticalDrag = false
            }
            else -> {}
        }
    }

    /**
     * ScrollView是否滑到边缘
     */
    private fun isAtScrollEdge(): Boolean {
        val top = scrollY
        // The largest scrollY; content 1500 px tall in a 1000 px view gives 500.
        val bottom = contentView!!.measuredHeight - height
        return top == 0 || top == bottom
    }

    /**
     * 执行回到初始位置的动画
     */
    private fun animateBack() {
        val anim = TranslateAnimation(0f, 0f, contentView!!.top.toFloat(), originalRect.top.toFloat())
        anim.duration = 200
        contentView!!.startAnimation(anim)
        // Bounds are restored right after the animation starts, and emptying originalRect makes
        // isContentMoved false until the next edge drag.
        contentView!!.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom)
        originalRect.setEmpty()
    }

    /**
     * 内容是否移动
     */
    private fun isContentMoved(): Boolean {
        return !originalRect.isEmpty
    }

    /**
     * 左右滑动和上下滑动的拖动检测
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        touchX = ev.x
        touchY = ev.y
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
            }
            MotionEvent.ACTION_MOVE -> {
                // Compared with the previous event's point, which is saved below after this step.
                deltaX = touchX - lastX
                deltaY = touchY - lastY
                if (abs(deltaX) < abs(deltaY)) { //上下滑动
                    // Vertical dragging starts once a Y step beats the X step and exceeds 12 px.
                    // It stays set until ACTION_UP or ACTION_CANCEL.
                    if (abs(deltaY) > 12) {
                        isVerticalDrag = true
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
            }
            else -> {
            }
        }
        lastX = touchX
        lastY = touchY
        // Events before the flag is set, including ACTION_DOWN, never reach handleTouch.
        if (isVerticalDrag && contentView != null) {
            handleTouch(ev)
        }
        // The base ScrollView still gets every event, so normal scrolling runs alongside the
        // shift.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 已滑动
     */
    private var hasMoved = false
}
