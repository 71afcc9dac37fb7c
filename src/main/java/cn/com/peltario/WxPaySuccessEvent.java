/*
 * Event object holding a message string set by its constructor, and a public Bundle that starts
 * null.
 */
package cn.com.peltario;

import android.os.Bundle;

public class WxPaySuccessEvent {
    public String msg;
    public Bundle bundle;
    public String getMsg() {
        return this.msg;
    }

    public WxPaySuccessEvent(String msg) {
        this.msg = msg;
    }

}
