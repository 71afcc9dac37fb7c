/*
 * Carries a message and Bundle; no constructor sets bundle, so it stays null until assigned.
 */
package cn.com.peltario.baseactivity.my.event;

import android.os.Bundle;

public class ExitLogin {

    public String msg;
    public Bundle bundle;

    public String getMsg() {
        return msg;
    }

    public ExitLogin() {

    }

    public ExitLogin(String msg) {
        this.msg = msg;
    }
}
