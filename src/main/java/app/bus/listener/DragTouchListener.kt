/*
 * Drives the drag bar that expands and collapses the calendar, using the velocity tracker, the
 * drag start offset and the view binding that all live on the fragment. A press records the start
 * point through startDrag and resets the tracker. Each move shifts the bar's top margin, keeps it
 * between 0 and the calendar height, and derives the calendar alpha, the arrow rotation and the
 * bar alpha from that margin. On release or cancel the vertical velocity picks flingDrag towards
 * the calendar height or settleDrag towards 0.
 */
package app.bus.listener

import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewGroup
import com.telrolio.glcxw.ui.BusLineGoOrderFragment
import kotlin.math.min

/**
 * 拖拽触摸事件监听器
 * 
 * 负责处理拖拽条区域的触摸事件，并结合速度追踪决定日历的展开或收起。
 * 
 * 主要功能：
 * 1. 监听触摸事件：处理按下、移动和抬起/取消事件
 * 2. 速度追踪：使用 VelocityTracker 记录手指滑动速度
 * 3. 拖拽控制：根据手指位置调整拖拽条的上边距以及日历的透明度
 * 4. 结束处理：根据滑动方向展开或收起日历
 * 
 * 工作流程：
 * - ACTION_DOWN：开始拖拽，记录触摸位置
 * - ACTION_MOVE：实时更新视图位置，跟随手指移动
 * - ACTION_UP/CANCEL：向下滑动时展开到日历高度，否则收起到 0
 * 
 * @param ui 所属的 BusLineGoOrderFragment，用于访问拖拽方法和视图绑定
 * @see View.OnTouchListener
 * @see VelocityTracker
 */
class DragTouchListener(private val ui: BusLineGoOrderFragment) : View.OnTouchListener {

    /**
     * 处理触摸事件的核心方法
     * 
     * 根据不同的触摸事件类型执行相应的拖拽逻辑。
     * 
     * @param v 接收触摸事件的视图
     * @param event 触摸事件对象
     * @return 始终返回 true，表示事件已处理
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // 拖拽条完全透明时不处理触摸事件
        if (ui.mBinding.vDrag.alpha == 0f) return true

        when (event.action) {
            // 触摸按下事件：初始化拖拽
            MotionEvent.ACTION_DOWN -> {
                // 按需创建速度追踪器
                if (ui.velocityTracker == null) {
                    // The tracker is kept on the fragment, so it is created once and reused across
                    // gestures.
                    ui.velocityTracker = VelocityTracker.obtain()
                }

                // 记录初始触摸位置
                ui.startDrag(event.y)

                // 准备速度追踪
                ui.velocityTracker!!.clear()
                // Clearing first keeps samples from an earlier gesture out of this gesture's
                // velocity.
                ui.velocityTracker!!.addMovement(event)
            }
            
            // 触摸移动事件：实时更新拖拽位置
            MotionEvent.ACTION_MOVE -> {
                // 确保速度追踪器已初始化
                if (ui.velocityTracker == null) {
                    // A move can arrive with no tracker, so one is created here and the later !!
                    // calls cannot throw.
                    ui.velocityTracker = VelocityTracker.obtain()
                    ui.velocityTracker!!.clear()
                }
                ui.velocityTracker!!.addMovement(event)
                
                // 获取当前布局参数
                val params = ui.mBinding.vDrag.layoutParams as ViewGroup.MarginLayoutParams

                // 计算新的拖拽位置：当前位置 + 移动距离，不超过日历高度
                val calculatedTop = (params.topMargin + (event.y - ui.dragStartOffset)).toInt()
                // With topMargin 100, event.y 250 and dragStartOffset 200, the sum is 150, which
                // stays 150 when the calendar height is 400.
                params.topMargin = min(calculatedTop, ui.mBinding.calendar.height)

                // 边界检查：上边距不小于 0
                if (params.topMargin < 0) {
                    params.topMargin = 0
                }

                // 更新布局
                ui.mBinding.vDrag.requestLayout()
                
                // 根据位置计算各组件的透明度和旋转角度
                ui.mBinding.calendar.alpha = params.topMargin
                    .toFloat() / ui.mBinding.calendar.height
                // The alpha is the margin as a fraction of the calendar height, so 150 / 400 =
                // 0.375 gives a rotation of 67.5 degrees.
                ui.mBinding.ivArrow.rotation = 180 * ui.mBinding.calendar.alpha
                // The bar alpha copies the calendar alpha, and the release branch multiplies it by
                // the height to get back the current margin as the start of the animation.
                ui.mBinding.vDrag.alpha = ui.mBinding.calendar.alpha
            }
            
            // 触摸抬起或取消事件：根据速度方向决定最终状态
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // 确保速度追踪器已初始化
                if (ui.velocityTracker == null) {
                    ui.velocityTracker = VelocityTracker.obtain()
                    ui.velocityTracker!!.clear()
                }
                // The release event is added so that the computed velocity includes the final
                // finger position.
                ui.velocityTracker!!.addMovement(event)
                
                // 计算当前速度（像素/秒，时间单位1000ms）
                ui.velocityTracker!!.computeCurrentVelocity(1000)

                // 根据速度方向决定展开还是收起
                if (ui.velocityTracker!!.yVelocity > 0) {
                    // 向下滑动：从当前位置展开到日历高度
                    ui.flingDrag(
                        (ui.mBinding.vDrag.alpha * ui.mBinding.calendar.height)
                            .toInt(),
                        ui.mBinding.calendar.height
                    )
                } else {
                    // 向上滑动：从当前位置收起到 0
                    ui.settleDrag(
                        (ui.mBinding.vDrag.alpha * ui.mBinding.calendar.height)
                            .toInt(),
                        0
                    )
                }

                // 清理速度追踪器，准备下次使用
                ui.velocityTracker!!.clear()
            }
        }
        // Returning true consumes the press, so the later move and release events of the gesture
        // come to this listener.
        return true
    }
}
