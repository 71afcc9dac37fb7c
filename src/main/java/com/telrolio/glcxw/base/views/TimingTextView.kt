/*
 * Provides a TextView that counts down while an SMS code button is waiting, showing a default
 * label when no text was given. The inner CountDownTask is posted on timeHandler and rewrites the
 * text once a second as prefix, remaining seconds and suffix until currentTime reaches zero.
 * Starting a countdown disables the view, runs onStartTime and sets isRunning. At zero the task
 * resets currentTime to 60, runs onStopTime, clears isRunning and re-enables the view. Detaching
 * the view from its window removes the pending task.
 */
package com.telrolio.glcxw.base.views

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import app.util.AppContext

/***
 * 短信验证码获取倒计时中间层View
 */
class TimingTextView: TextView {
    init {
        // Init blocks run after the super constructor has applied the XML attributes, so the
        // default label is set only when no text came from the layout.
        if (TextUtils.isEmpty(text)) {
            text = "获取验证码"
        }
    }

    constructor(context: Context): this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?): this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int): super(context, attributeSet, defStyleAttr)

    val task = CountDownTask()
    var currentTime = 60L
    var prefix = "重新获取("
    var suffix = "s)"
    val timeHandler = Handler()
    var isRunning = false
        get() = field
    var onStartTime:(TimingTextView) -> Unit = {}
    var onStopTime:(TimingTextView) -> Unit = { text = "获取验证码"}
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isRunning = false
        timeHandler.removeCallbacks(task)
    }

   inner class CountDownTask : Runnable {
        override fun run() {
            // When started from 3, successive runs show 3, 2 and 1, and the fourth run, about
            // three seconds later, stops the countdown.
            if (currentTime == 0L) {
                currentTime = 60
                onStopTime.invoke(this@TimingTextView)
                isRunning = false
                isEnabled = true
                return
            } else {
                this@TimingTextView.text = prefix + currentTime + suffix
                --currentTime
                timeHandler.postDelayed(this, 1000)
            }
        }

       fun startTimingFrom(deadTime:Long) {
           // Without this guard a second call would post a second copy of the task, and the
           // countdown would then tick twice per second.
           if (isRunning) {
                return
            }

            isEnabled = false
            onStartTime.invoke(this@TimingTextView)
            isRunning = true
            currentTime = deadTime
            timeHandler.post(this)
       }

        /**
         * Unlike startTimingFrom, this does not set currentTime, so it counts down from the
         * current value, which is 60 after a finished run.
         */
        fun startTiming(messageType:Int) {
            if (isRunning) {
                return
            }
            // remember when the code for this message type was requested
            AppContext.prefs().put("sms_time$messageType", System.currentTimeMillis())
            isEnabled = false
            onStartTime.invoke(this@TimingTextView)
            isRunning = true
            timeHandler.post(this)
        }
    }
}
