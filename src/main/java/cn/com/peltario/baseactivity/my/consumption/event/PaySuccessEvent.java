/*
 * Carries a public message and Bundle; the no-argument constructor leaves both null.
 */
package cn.com.peltario.baseactivity.my.consumption.event;

import android.os.Bundle;

public class PaySuccessEvent {
    public String msg;
    public Bundle bundle;
    public PaySuccessEvent() {
    }
    public PaySuccessEvent(String msg) {
        this.msg = msg;
    }
}
