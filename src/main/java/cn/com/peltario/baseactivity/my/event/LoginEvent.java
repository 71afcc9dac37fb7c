/*
 * Carries only a Bundle; the no-argument constructor leaves it null.
 */
package cn.com.peltario.baseactivity.my.event;

import android.os.Bundle;

public class LoginEvent {

    public Bundle bundle;

    public LoginEvent(){

    }
    public LoginEvent(Bundle bundle){
        this.bundle = bundle;
    }
}
