/*
 * Carries a public message and Bundle; bundle starts null in both constructors.
 */
package cn.com.peltario.baseactivity.my.event;

import android.os.Bundle;

public class FindEvent {

    public String msg;
    public Bundle bundle;
    public FindEvent() {

    }
    public FindEvent(String msg) {
        this.msg = msg;
    }

}
