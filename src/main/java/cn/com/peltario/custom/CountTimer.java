package cn.com.peltario.custom;

import android.os.CountDownTimer;
import android.widget.TextView;

import cn.com.peltario.R;

/**
 * Countdown for a resend button: each tick disables it and shows the seconds left, and finishing
 * shows the endStrRid text.
 */
public class CountTimer extends CountDownTimer {
    public static final int TIME_COUNT = 60000;
    private TextView btn;
    private int normalColor;
    private int timingColor;
    private int endStrRid;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     * @param btn               按钮
     * @param endStrRid         倒计时结束后按钮上要显示的文字
     */
    public CountTimer(long millisInFuture, long countDownInterval, TextView btn, int endStrRid) {
        super(millisInFuture, countDownInterval);
        this.btn = btn;
        this.endStrRid = endStrRid;
    }

    /**
     * 固定60秒、每秒回调一次的构造器
     */
    public CountTimer(TextView btn, int endStrRid) {
        this(TIME_COUNT, 1000, btn, endStrRid);
    }

    public CountTimer(TextView btn) {
        this(TIME_COUNT, 1000, btn, R.string.get_code);
    }

    public CountTimer(TextView btn, int colorStateRequest, int colorTiming) {
        this(TIME_COUNT, 1000, btn, R.string.get_code);
        normalColor = colorStateRequest;
        timingColor = colorTiming;
    }

    @Override
    public void onFinish() {

        // A positive normalColor means the three-argument constructor supplied colors. Both
        // branches call setEnabled(true).
        if (normalColor > 0) {
            btn.setTextColor(normalColor);
            btn.setEnabled(true);
            btn.setBackgroundResource(R.color.status_bar_00);
        } else {
            btn.setBackgroundResource(R.color.status_bar);
            btn.setEnabled(true);
        }
        btn.setText(endStrRid);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Only positive values are applied; 0 is the default when no colors were given.
        if (timingColor > 0) {
            btn.setTextColor(timingColor);
        }
        btn.setEnabled(false);//时间总数上不可进行点击
        // Integer division truncates, so 59,400 ms left shows "59s后重新获取".
        btn.setText(millisUntilFinished / 1000 + "s后重新获取");//点击之后提示
    }
}
