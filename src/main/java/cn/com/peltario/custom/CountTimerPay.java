package cn.com.peltario.custom;

import android.os.CountDownTimer;
import android.widget.TextView;

import cn.com.peltario.R;

/**
 * Variant of CountTimer whose tick and finish texts are fixed strings rather than taken from
 * endStrRid.
 */
public class CountTimerPay extends CountDownTimer {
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
    public CountTimerPay(long millisInFuture, long countDownInterval, TextView btn, int endStrRid) {
        super(millisInFuture, countDownInterval);
        this.btn = btn;
        this.endStrRid = endStrRid;
    }

    /**
     * 固定60秒、每秒回调一次的构造器
     */
    public CountTimerPay(TextView btn, int endStrRid) {
        this(TIME_COUNT, 1000, btn, endStrRid);
    }

    public CountTimerPay(TextView btn) {
        this(TIME_COUNT, 1000, btn, R.string.get_code);
    }

    public CountTimerPay(TextView btn, int colorStateRequest, int colorTiming) {
        this(TIME_COUNT, 1000, btn, R.string.get_code);
        normalColor = colorStateRequest;
        timingColor = colorTiming;
    }

    @Override
    public void onFinish() {
        // The button is re-enabled here whatever normalColor is.
        if (normalColor > 0) {
            btn.setTextColor(normalColor);
        }
        btn.setEnabled(true);
        // The text color is set to normalColor only when colors were given.
        if (normalColor != 0) {
            btn.setTextColor(normalColor);
        }
        btn.setText("重新获取");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The timing color is applied only when timingColor was set.
        if (timingColor != 0) {
            btn.setTextColor(timingColor);
        }
        btn.setEnabled(false);
        // Shows whole seconds left, e.g. 42,700 ms gives "重新获取(42)".
        btn.setText("重新获取(" + millisUntilFinished / 1000 + ")");
    }
}
